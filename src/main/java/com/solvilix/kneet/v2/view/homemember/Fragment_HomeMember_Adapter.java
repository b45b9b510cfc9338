/*
 * Feeds a RecyclerView of home members from a list of string-keyed maps, one map per row, where an
 * optional header row and footer row take up the first and last entries of that same list.
 * getItemViewType picks the row kind from the header and footer flags, onCreateViewHolder inflates
 * the matching layout id given to the constructor, and onBindViewHolder fills the row from its
 * map. The list-check flag switches rows into a selection mode in which tapping a non-master
 * member toggles its check_yn entry and rebinds the list. The footer shows either a progress area
 * or a tappable body that calls back to the owner.
 */
package com.solvilix.kneet.v2.view.homemember;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_HomeMember_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Has the same value as TYPE_ITEM, so item rows from getItemViewType arrive in the first
     * branch of onCreateViewHolder.
     */
    private static final int MSG_COM_DEVICES_NODES_COMMANDS = 1;
    /**
     * Row kinds returned by getItemViewType; header and footer are only produced when their check
     * flags are set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    private Context mContext;
    private LayoutInflater inflater;
    private AppConfig appConfig;
    private List_Interface mAdapterCallback;
    private Util util = new Util();;
    //layout 시작
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;

    /**
     * The constructor replaces this with the caller's list itself, not a copy, so check_yn toggles
     * made on tap are written into the caller's maps.
     */
    private ArrayList<HashMap<String,Object>> alTotalList = new ArrayList<HashMap<String,Object>>();
    private int iType = 0;

    //http
    private String sHTTP_request_value = "";
    private String sHTTP_device_id = "";
    private String sHTTP_node_id = "";
    private int iHTTP_position = 0;
    private String sHTTP_value = "";
    private Boolean bSend = false;
    private Boolean bListCheck = false;
    private Boolean bHeaderCheck = false;
    private Boolean bFooterCheck = false;
    private Boolean bFooterVisible = false;
    private int iFooterCnt = -1;

    public Fragment_HomeMember_Adapter(Context tContext,int listLayoutHead,int listLayoutItem, int listLayoutFooter, ArrayList<HashMap<String,Object>> alTmp, List_Interface mAdapterCallback) {
        this.mContext = tContext;
        this.alTotalList = alTmp;

        //layout setting head,item,footer
        this.mListLayoutHead = listLayoutHead;
        this.mListLayoutItem = listLayoutItem;
        this.mListLayoutFooter = listLayoutFooter;

        // The cast needs the application object to be an AppConfig; any other type throws
        // ClassCastException here, since this line sits outside the try below.
        appConfig = (AppConfig) mContext.getApplicationContext();

        try {
            this.mAdapterCallback = mAdapterCallback;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns selection mode on or off; binding and the click handler read it, so rows only change
     * once they are bound again.
     */
    public void setListCheck(boolean bVal) {
        bListCheck = bVal;
    }
    public boolean getListCheck() {
        return bListCheck;
    }

    /**
     * When set, getItemViewType treats position 0 as the header row.
     */
    public void setHeaderCheck(boolean bVal) {
        bHeaderCheck = bVal;
    }
    public boolean getHeaderCheck() {
        return bHeaderCheck;
    }

    /**
     * When set, getItemViewType treats the last position as the footer row, whose map supplies
     * more_yn.
     */
    public void setFooterCheck(boolean bVal) {
        bFooterCheck = bVal;
    }
    public boolean getFooterCheck() {
        return bFooterCheck;
    }

    /**
     * Shows the footer's tappable body, but only when more_yn is not Y and selection mode is off.
     */
    public void setFooterVisible(boolean bVal) {
        bFooterVisible = bVal;
    }
    public boolean getFooterVisible() {
        return bFooterVisible;
    }

    @Override
    public int getItemCount() {
        // Header and footer count too, since they are list entries; with both flags on, a list of
        // 5 maps shows 3 member rows.
        return (alTotalList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;

        if (viewType == MSG_COM_DEVICES_NODES_COMMANDS) {
            v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
            holder = new vhItem(v);
        } else if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
            holder = new vhHeder(v);
        } else if (viewType == TYPE_FOOTER) {
            v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
            holder = new vhFooter(v);
        } else {
            // Reached only for view types other than 0, 1 and 2, which getItemViewType never
            // returns.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            /*
             * For Hash Data Values
             * */
            HashMap<String,Object> hmItem = new HashMap<String,Object>();
            hmItem = new HashMap<String,Object>();
            // Header and footer positions also read their map here, so those entries must be maps
            // as well.
            hmItem = alTotalList.get(position);

            if (holder instanceof vhItem) {
                vhItem vhItemView = (vhItem) holder;

                String sHTTP_member_type_code = util.null2string(hmItem.get("member_type_code"));
                String sHTTP_invitation = util.null2string(hmItem.get("invitation"));

                String sHTTP_nickname = util.null2string(hmItem.get("nickname"));
                String sHTTP_image_file_name = util.null2string(hmItem.get("image_file_name"));
                String sHTTP_grade_code = util.null2string(hmItem.get("grade_code"));
                String sHTTP_grade_code_name = util.null2string(hmItem.get("grade_code_name"));
                String sHTTP_member_id = util.null2string(hmItem.get("member_id"));
                String sHTTP_invitation_hist_id = util.null2string(hmItem.get("invitation_hist_id"));
                String sHTTP_CHECK_YN = util.null2string(hmItem.get("check_yn"));

                //image
                util.setRefreshImage(mContext,sHTTP_image_file_name,vhItemView.ivRowIcon);

                //bullet
                vhItemView.ivRowBullet.setVisibility(View.GONE);

                // Holders are recycled, so the bullet is hidden first and only member type 01
                // shows it, selected for non-master grades and not selected for MAS. Type 02 keeps
                // it hidden and describes the invitation code in the body, and an unknown code
                // clears the body text.
                if (sHTTP_member_type_code.equals("01")) {
                    vhItemView.ivRowBullet.setVisibility(View.VISIBLE);
                    vhItemView.tvRowTitle.setText(sHTTP_nickname);
                    vhItemView.tvRowBody.setSelected(true);
                    if (sHTTP_grade_code.equals("MAS")) {
                        vhItemView.ivRowBullet.setSelected(false);
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_master_user));
                    } else {
                        vhItemView.ivRowBullet.setSelected(true);
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_default_user));
                    }
                } else if (sHTTP_member_type_code.equals("02")) {
                    vhItemView.tvRowTitle.setText(sHTTP_nickname);
                    vhItemView.tvRowBody.setSelected(false);
                    if (sHTTP_invitation.equals("01")) {
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_invitation_member));
                    } else if (sHTTP_invitation.equals("21")) {
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_an_invitation_member));
                    } else if (sHTTP_invitation.equals("22")) {
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_an_invitation_member_not_pass));
                    } else if (sHTTP_invitation.equals("23")) {
                        vhItemView.tvRowBody.setText(util.getString(mContext,R.string.layout_an_invitation_member1));
                    } else {
                        vhItemView.tvRowBody.setText("");
                    }
                }

                // Reset before deciding, because a recycled holder may still show the check state
                // of another row.
                vhItemView.ivCheck.setVisibility(View.GONE);
                vhItemView.ivCheck.setSelected(false);

                // Master rows never get a check icon, even in selection mode, matching the guard
                // in the click handler.
                if (!bListCheck || sHTTP_grade_code.equals("MAS")) {
                    //선택X
                } else {
                    //선택O
                    vhItemView.ivCheck.setVisibility(View.VISIBLE);

                    if (sHTTP_CHECK_YN.equals("Y")) {
                        vhItemView.ivCheck.setSelected(true);
                    }
                }

                /*
                 * Click Events
                 * */
                vhItemView.llRowBody.setTag(position);
                // The listener is created on every bind, replacing the previous one on this
                // recycled view.
                vhItemView.llRowBody.setOnClickListener(new View.OnClickListener() {
                    int iTag = 0;
                    private Intent intent;

                    @Override
                    public void onClick(View tView) {
                        // The position comes from the tag set just above; for example, a row with
                        // check_yn Y gets N, and one with N or no entry gets Y.
                        iTag = (int) tView.getTag();

                        // Same gate as in binding: a tap does nothing when selection mode is off
                        // or the row's grade is MAS.
                        if (!bListCheck || "MAS".equals(alTotalList.get(iTag).get("grade_code"))) {
                            //선택X
                        } else {
                            if ("Y".equals(alTotalList.get(iTag).get("check_yn"))) {
                                alTotalList.get(iTag).put("check_yn", "N");
                            } else {
                                alTotalList.get(iTag).put("check_yn", "Y");
                            }
                            // Rebinds every row so the check icon follows the new check_yn value.
                            notifyDataSetChanged();
                        }
                    }
                });

            } else if (holder instanceof vhFooter) {
                vhFooter vhItemView = (vhFooter) holder;
                String sHTTP_value = "";

                // more_yn comes from the footer's own map, which is the last entry of the list.
                sHTTP_value = util.null2string(hmItem.get("more_yn"));

                // While more_yn is Y only the progress area changes; the body keeps whatever
                // visibility an earlier bind gave it.
                if (sHTTP_value.equals("Y")) {
                    vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                } else {
                    vhItemView.llFooterProgress.setVisibility(View.GONE);
                    // Selection mode hides the body so it cannot be tapped while members are being
                    // chosen.
                    if (bListCheck) {
                        vhItemView.llFooterBody.setVisibility(View.GONE);
                    } else {
                        if (bFooterVisible) {
                            vhItemView.llFooterBody.setVisibility(View.VISIBLE);
                        } else {
                            vhItemView.llFooterBody.setVisibility(View.GONE);
                        }

                        // A tap reports to the owner through onCallAction with 0 and 0; no row
                        // data is passed.
                        vhItemView.llFooterBody.setOnClickListener(new View.OnClickListener() {
                            String sTag = "";
                            private Intent intent;

                            @Override
                            public void onClick(View tView) {
                                mAdapterCallback.onCallAction(0, 0);
                            }
                        });
                    }
                }
            }
            // Every row that binds without error carries its map as the view tag, apart from the
            // position tag on llRowBody.
            holder.itemView.setTag(hmItem);
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested before footer; with both flags on and 4 entries, positions 0 to 3 give
        // header, item, item, footer, and a single entry becomes the header.
        return (getHeaderCheck() && isPositionHeader(position)) ? TYPE_HEADER : (getFooterCheck() && position == getItemCount() - 1) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /*
    * ROW WITH ITEM VIEW
    * */
    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public RelativeLayout rlRowBody;
        public ImageView ivRowIcon;
        public ImageView ivRowBullet;
        public TextView tvRowTitle;
        public TextView tvRowBody;
        public ImageView ivCheck;

        /**
         * Each child is found by id once per holder so binding needs no further lookups; an id
         * absent from the item layout leaves that field null.
         */
        public vhItem(View itemView) {
            super(itemView);
            llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
            llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);
            rlRowBody = (RelativeLayout) itemView.findViewById(R.id.rlRowBody);
            ivRowIcon = (ImageView) itemView.findViewById(R.id.ivRowIcon);
            ivRowBullet = (ImageView) itemView.findViewById(R.id.ivRowBullet);
            tvRowTitle = (TextView) itemView.findViewById(R.id.tvRowTitle);
            tvRowBody = (TextView) itemView.findViewById(R.id.tvRowBody);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }

    /*
    * ROW WITH HEADER VIEW
    * */
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llContents;
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public TextView tvTitle;
        public ImageView ivThingsImage;
        public ImageView ivArrow;

        /**
         * No children are looked up, so these fields stay null and a header row shows its inflated
         * layout without changes from binding.
         */
        public vhHeder(View itemView) {
            super(itemView);
        }
    }

    /*
    * ROW WITH FOOTER VIEW
    * */
    public static class vhFooter extends RecyclerView.ViewHolder {
        public LinearLayout llFooterProgress;
        public LinearLayout llFooterRoot;
        public LinearLayout llFooterBody;
        public ImageView ivFooterAdd;


        /**
         * These lookups give onBindViewHolder the progress area and body it toggles for the
         * footer.
         */
        public vhFooter(View itemView) {
            super(itemView);

            llFooterProgress = (LinearLayout) itemView.findViewById(R.id.llFooterProgress);
            llFooterRoot = (LinearLayout) itemView.findViewById(R.id.llFooterRoot);
            llFooterBody = (LinearLayout) itemView.findViewById(R.id.llFooterBody);
            ivFooterAdd = (ImageView) itemView.findViewById(R.id.ivFooterAdd);
        }
    }
}
