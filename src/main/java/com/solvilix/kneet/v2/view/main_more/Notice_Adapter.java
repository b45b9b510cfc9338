package com.solvilix.kneet.v2.view.main_more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Notice_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    private static final int MSG_COM_GROUPS_DEVICES2 = 1;
    
    private Util util = new Util();

    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();

    private Context mContext;
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;
    private List_Interface mAdapterCallback;

    private Boolean bSend = false;

    private String sHTTP_dvcgrp_id = "";
    private String sHTTP_device_id = "";
    private int iType = 0;
    private int iSetType = 0;
    private Boolean bListCheck = false;
    private Boolean bHeaderCheck = false;
    private Boolean bFooterCheck = false;
    private int iFooterCnt = -1;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public Notice_Adapter(Context tContext, int headerLayoutItem, int listLayoutItem, int footerLayoutItem,
                          ArrayList<HashMap<String, Object>> alTmp, List_Interface mAdapterCallback) {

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

    public void setListCheck(boolean bVal) {
        this.bListCheck = bVal;
    }

    public boolean getListCheck() {
        return this.bListCheck;
    }

    public void setHeaderCheck(boolean bVal) {
        this.bHeaderCheck = bVal;
    }

    public boolean getHeaderCheck() {
        return this.bHeaderCheck;
    }

    public void setFooterCheck(boolean bVal) {
        this.bFooterCheck = bVal;
    }

    public boolean getFooterCheck() {
        return this.bFooterCheck;
    }

    @Override
    public int getItemCount() {
        return alTotalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
            holder = new vhItem(view);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
            holder = new vhHeder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
            holder = new vhFooter(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            HashMap<String, Object> mHmItem = new HashMap<String, Object>();
            mHmItem = alTotalList.get(position);
            if (holder instanceof vhItem) {
                vhItem vhItemView = (vhItem) holder;

                String sHTTP_push_hist_id = util.null2string(mHmItem.get("push_hist_id"));// 푸시이력 고유값
                String sHTTP_content = util.null2string(mHmItem.get("content"));// Push 내용
                String sHTTP_create_datetime = util.null2string(mHmItem.get("create_datetime"));// Push 발송일시
                String sHTTP_read_datetime = util.null2string(mHmItem.get("read_datetime"));// 읽은 일시
                String sHTTP_homegrp_invitation_yn = util.null2string(mHmItem.get("homegrp_invitation_yn"));// homegrp_invitation_yn
                
                if (util.str2long(sHTTP_read_datetime) > util.str2long(sHTTP_create_datetime)) {
                    vhItemView.ivRowBody_Bullet.setSelected(false);
                }else {
                    vhItemView.ivRowBody_Bullet.setSelected(true);
                }
                
                vhItemView.tvRowBody_Title.setText(sHTTP_content);
                vhItemView.tvRowBody_Date.setText(util.UTCtoLocal5(sHTTP_create_datetime));
                
            } else if (holder instanceof vhHeder) {
                vhHeder heder = (vhHeder) holder;
            } else if (holder instanceof vhFooter) {
                vhFooter vhItemView = (vhFooter) holder;

                String sMore_Yn = util.null2string(mHmItem.get("more_yn"));
                
                vhItemView.llFooterBody.setVisibility(View.GONE);

                if (sMore_Yn.equals("Y")) {
                	vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                    vhItemView.llFooterRoot.setVisibility(View.VISIBLE);
                } else {
                	vhItemView.llFooterProgress.setVisibility(View.GONE);
                    vhItemView.llFooterRoot.setVisibility(View.GONE);
                }
            }
            holder.itemView.setTag(mHmItem);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 첫 위치 여부
     *
     * @param position 아이템의 현재 위치
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (getHeaderCheck() == true) {
            if (position == 0) {
                return TYPE_HEADER;
            }
        }
        if (getFooterCheck() == true) {
            if (position == (getItemCount() - 1)) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_ITEM;
    }

    public ArrayList<HashMap<String, Object>> getAlhmVal() {
        return this.alTotalList;
    }

    // for header
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llHeaderRoot;
        public LinearLayout llHeaderBody;

        public vhHeder(View itemView) {
            super(itemView);
        }
    }

    // for row
    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public ImageView ivRowBody_Bullet;
        public TextView tvRowBody_Title;
        public TextView tvRowBody_Date;

        public vhItem(View itemView) {
            super(itemView);
            try {
                llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
                llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);
                ivRowBody_Bullet = (ImageView) itemView.findViewById(R.id.ivRowBody_Bullet);
                tvRowBody_Title = (TextView) itemView.findViewById(R.id.tvRowBody_Title);
                tvRowBody_Date = (TextView) itemView.findViewById(R.id.tvRowBody_Date);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // for footer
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
