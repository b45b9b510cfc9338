/*
 * Shows a list of message rows in a RecyclerView, built from a list of string-keyed maps, with an
 * optional header row at the first position and an optional footer row at the last.
 * getItemViewType chooses the row kind from the header and footer flags. onCreateViewHolder
 * inflates the layout id given to the constructor for that kind, and onBindViewHolder fills the
 * row from the map at the same position. The header and footer are entries of the same list, so
 * the row count is the list size. Tapping an enabled row button reports that row's position to the
 * callback.
 */
package com.solvilix.kneet.v2.view.main_more;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Message_Center_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;
    private List_Interface mAdapterCallback;

    private Util util = new Util();

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list object without copying it, so changes
     * the caller makes to that list are what the adapter reads on the next bind.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    private Boolean bSend = false;

    private String sHTTP_dvcgrp_id = "";
    private String sHTTP_device_id = "";

    private int iType = 0;
    private int iSetType = 0;

    private Boolean bListCheck = false;
    private Boolean bHeaderCheck = false;
    private Boolean bFooterCheck = false;

    private int iFooterCnt = -1;

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder branches on.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Action code sent through the callback when a row button is tapped.
     */
    private static final int MSG_COM_GROUPS_DEVICES2 = 1;


    /**
     * The three layout ids are inflated per view type: header, item and footer.
     */
    public Message_Center_Adapter(Context tContext, int headerLayoutItem, int listLayoutItem, int footerLayoutItem, ArrayList<HashMap<String, Object>> alTmp, List_Interface mAdapterCallback) {
        this.mContext = tContext;
        this.alTotalList = alTmp;

        this.mListLayoutHead = headerLayoutItem;
        this.mListLayoutItem = listLayoutItem;
        this.mListLayoutFooter = footerLayoutItem;

        try {
            this.mAdapterCallback = mAdapterCallback;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    //set get 함수----------------------------------------
    public void setListCheck(boolean bVal) {
        bListCheck = bVal;
    }
    public boolean getListCheck() {
        return bListCheck;
    }

    public void setHeaderCheck(boolean bVal) {
        bHeaderCheck = bVal;
    }
    public boolean getHeaderCheck() {
        return bHeaderCheck;
    }

    public void setFooterCheck(boolean bVal) {
        bFooterCheck = bVal;
    }
    public boolean getFooterCheck() {
        return bFooterCheck;
    }

    //set get 함수 끝--------------------------------------

    @Override
    public int getItemCount() {
        // Header and footer rows are entries in the list, so they are already counted here.
        return alTotalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // viewType comes from getItemViewType, so any value other than the three constants ends in
        // the RuntimeException below.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
            holder = new vhItem(view);
        }
        else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
            holder = new vhHeder(view);
        }
        else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
            holder = new vhFooter(view);
        }
        else  {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            HashMap<String, Object> hmItem = new HashMap<String, Object>();

            // Header and footer positions also read a map here, so the list must hold an entry at
            // those positions too; the footer's entry supplies "more_yn".
            hmItem = alTotalList.get(position);

            if (holder instanceof vhItem) {
                final vhItem vhItemView = (vhItem)holder;

                String sHTTP_push_hist_id = util.null2string(hmItem.get("push_hist_id"));
                String sHTTP_content = util.null2string(hmItem.get("content"));
                String sHTTP_create_datetime = util.null2string(hmItem.get("create_datetime"));
                String sHTTP_read_datetime = util.null2string(hmItem.get("read_datetime"));
                String sHTTP_homegrp_invitation_yn = util.null2string(hmItem.get("homegrp_invitation_yn"));

                // Holders are recycled, so both branches must set the bullet state. An empty
                // read_datetime selects the bullet and any other value clears it.
                if (sHTTP_read_datetime.equals("")) {
                    vhItemView.ivRowBody_Bullet.setSelected(true);
                } else {
                    vhItemView.ivRowBody_Bullet.setSelected(false);
                }
                vhItemView.tvRowBody_Title.setText(sHTTP_content);
                vhItemView.tvRowBody_Date.setText(util.UTCtoLocal5(sHTTP_create_datetime));
                // The body text is hidden for every item row, whatever the map holds.
                vhItemView.tvRowBody_Body.setVisibility(View.GONE);

                //버튼 처리
                if (sHTTP_homegrp_invitation_yn.equals("")) { //push 메시지 처리
                    vhItemView.btnRowBody_Ok.setVisibility(View.GONE);

                } else if (sHTTP_homegrp_invitation_yn.equals("N")) { //승인처리 처리
                    vhItemView.btnRowBody_Ok.setVisibility(View.VISIBLE);
                    vhItemView.btnRowBody_Ok.setEnabled(false);
                } else if (sHTTP_homegrp_invitation_yn.equals("Y")) { //미승인처리 처리
                    vhItemView.btnRowBody_Ok.setVisibility(View.VISIBLE);
                    vhItemView.btnRowBody_Ok.setEnabled(true);
                }

                // The position is stored on the button and read back on click, so the callback
                // gets the row's bound index. For example, a row bound at position 3 calls
                // onCallAction(1, 3). The listener is replaced on every bind, so the tag follows
                // the current binding.
                vhItemView.btnRowBody_Ok.setTag(position);
                vhItemView.btnRowBody_Ok.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;
                    int iTag = 0;

                    @Override
                    public void onClick(View v) {
                        // Unboxes the Integer stored by setTag above; a view with no integer tag
                        // would fail the cast.
                        iTag = (int)v.getTag();
                        mAdapterCallback.onCallAction(MSG_COM_GROUPS_DEVICES2, iTag);
                    }
                } );


            } else if(holder instanceof vhHeder) {
                // The header gets no data; only the shared tag below is set on it.
                final vhHeder heder = (vhHeder)holder;

            } else if(holder instanceof vhFooter) {
                final vhFooter vhItemView = (vhFooter)holder;

                String sMore_Yn = util.null2string(hmItem.get("more_yn"));
                // The footer body is always hidden. "Y" in more_yn shows the progress and root
                // layouts, and any other value, including a missing key, hides both and collapses
                // the footer.
                vhItemView.llFooterBody.setVisibility(View.GONE);
                if (sMore_Yn.equals("Y")) {
                    vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                    vhItemView.llFooterRoot.setVisibility(View.VISIBLE);

                } else {
                    vhItemView.llFooterProgress.setVisibility(View.GONE);
                    vhItemView.llFooterRoot.setVisibility(View.GONE);
                }


            }

            // Every row kind stores its source map as the itemView tag.
            holder.itemView.setTag(hmItem);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isPositionHeader (int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first. With both flags on and five entries, position 0 is the
        // header, position 4 is the footer and positions 1 to 3 are items. With both flags on and
        // a single entry, that entry is the header.
        if (getHeaderCheck() && position == 0) {
            return TYPE_HEADER;
        } else {
            if (getFooterCheck()) {
                if (position == (getItemCount()-1)) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_ITEM;
                }
            } else {
                return TYPE_ITEM;
            }
        }
    }

    //외부로 데이터 리턴---------------------------------------------------------
    public ArrayList<HashMap<String, Object>> getAlhmVal(){
        // Returns the same list object the adapter renders, not a copy.
        return alTotalList;
    }

    //클래스
    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public ImageView ivRowBody_Bullet;
        public TextView tvRowBody_Title;
        public TextView tvRowBody_Body;
        public Button btnRowBody_Ok;
        public TextView tvRowBody_Date;

        public vhItem(View itemView) {
            super(itemView);

            try {
                llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
                llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);
                ivRowBody_Bullet = (ImageView) itemView.findViewById(R.id.ivRowBody_Bullet);
                tvRowBody_Title = (TextView) itemView.findViewById(R.id.tvRowBody_Title);
                tvRowBody_Body = (TextView) itemView.findViewById(R.id.tvRowBody_Body);
                btnRowBody_Ok = (Button) itemView.findViewById(R.id.btnRowBody_Ok);
                tvRowBody_Date = (TextView) itemView.findViewById(R.id.tvRowBody_Date);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //클래스
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llHeaderRoot;
        public LinearLayout llHeaderBody;

        public vhHeder(View itemView) {
            super(itemView);

        }

    }

    //클래스
    public static class vhFooter extends RecyclerView.ViewHolder {
        public LinearLayout llFooterProgress;
        public LinearLayout llFooterRoot;
        public LinearLayout llFooterBody;
        public TextView tvFooterTitle;
        public ImageView ivFooterAdd;

        public vhFooter(View itemView) {
            super(itemView);

            try {
                llFooterProgress = (LinearLayout) itemView.findViewById(R.id.llFooterProgress);
                llFooterRoot = (LinearLayout) itemView.findViewById(R.id.llFooterRoot);
                llFooterBody = (LinearLayout) itemView.findViewById(R.id.llFooterBody);
                tvFooterTitle = (TextView) itemView.findViewById(R.id.tvFooterTitle);
                ivFooterAdd = (ImageView) itemView.findViewById(R.id.ivFooterAdd);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
