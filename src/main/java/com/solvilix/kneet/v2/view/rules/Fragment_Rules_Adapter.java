/*
 * Binds a list of rule maps to a RecyclerView and turns taps into numbered callbacks. Each list
 * entry becomes one row. The first entry can be drawn as a header and the last as a footer when
 * the header or footer flag is set, and all others are drawn as rule items. onBindViewHolder reads
 * each entry's map keys, sets the row's selection, button visibility and icon, and stores the
 * position as a view tag. The click listeners read that tag back and call
 * List_Interface.onCallAction with an action code. The check and footer flags are shared state,
 * read both when a row is bound and when it is tapped.
 */
package com.solvilix.kneet.v2.view.rules;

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
import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Rules_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Util util = new Util();

    /**
     * Holds the caller's list itself and not a copy, since the constructor assigns the reference.
     * Entries the caller adds or removes therefore show up in getItemCount, and the caller must
     * notify the adapter afterwards.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
    private LayoutInflater inflater;
    private int iType = 0;

    private Context mContext;
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;

    private String sHTTP_request_value = "";
    private String sHTTP_device_id = "";
    private String sHTTP_node_id = "";
    private int iHTTP_position = 0;
    private String sHTTP_value = "";
    private Boolean bSend = false;
    /**
     * List-check mode: when true, rows show the delete button instead of on/off, and row taps
     * report code 2 instead of 1. Binding reads this flag for visibility, while the listeners read
     * it at tap time. After toggling it, rows must be rebound before their buttons change.
     */
    private Boolean bListCheck = false;
    private Boolean bHeaderCheck = false;
    private Boolean bFooterCheck = false;
    private Boolean bFooterVisible  = false;;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    private static final int MSG_COM_DEVICES_NODES_COMMANDS = 1;

    private AppConfig appConfig;

    private int iFooterCnt = -1;

    private List_Interface mAdapterCallback;

    public Fragment_Rules_Adapter(Context tContext, int listlayoutHead, int listlayoutItem, int listlayoutFooter, ArrayList<HashMap<String, Object>> alTmp, List_Interface callback) {
        super();
        mContext = tContext;
        alTotalList = alTmp;

        mListLayoutHead = listlayoutHead;
        mListLayoutItem = listlayoutItem;
        mListLayoutFooter = listlayoutFooter;

        // The application object must be an AppConfig; it supplies the home group grade code that
        // is checked when each item is bound.
        appConfig = (AppConfig) mContext.getApplicationContext();

        try {
            mAdapterCallback = callback;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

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

    public void setFooterVisible(boolean bVal) {
        bFooterVisible = bVal;
    }

    public boolean getFooterVisible() {
        return bFooterVisible;
    }

    /**
     * Header and footer rows are entries of the same list, so they are included in this count.
     */
    @Override
    public int getItemCount() {
        return alTotalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
            viewHolder = new vhItem(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
            viewHolder = new vhHeder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
            viewHolder = new vhFooter(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            HashMap<String, Object> hmItem = new HashMap<String, Object>();
            // Every holder type reads its entry here, the header included; a header holder gets
            // nothing bound except the tag set at the end.
            hmItem = alTotalList.get(position);

            if (holder instanceof vhItem) {
                final vhItem vhItemView = (vhItem) holder;

                String sSTORAGE_ID = util.null2string(hmItem.get("homegrp_rule_id"));
                String sDEVICE_ID = util.null2string(hmItem.get("rule_id"));
                String sHTTP_rule_name = util.null2string(hmItem.get("rule_name"));
                String sHTTP_use_yn = util.null2string(hmItem.get("use_yn"));
                String sHTTP_image_file_name = util.null2string(hmItem.get("image_file_name"));
                String sHTTP_nickname = util.null2string(hmItem.get("nickname"));
                String sHTTP_create_datetime = util.null2string(hmItem.get("create_datetime"));

                util.setImage(mContext, sHTTP_image_file_name, vhItemView.ivRowIcon);
                vhItemView.tvRowTitle.setText(sHTTP_rule_name);

                // Only an exact "Y" marks the row body selected, and any other value clears it.
                // Both branches are needed because a recycled holder keeps the state of the row it
                // showed before.
                if (sHTTP_use_yn.equals("Y")) {
                    vhItemView.llRowBody.setSelected(true);
                } else {
                    vhItemView.llRowBody.setSelected(false);
                }

                // Delete shows only in list-check mode. On/off shows only outside that mode, and
                // only when the selected home group grade code is "MAS", so a non-MAS user outside
                // list-check mode sees neither button.
                if (bListCheck) {
                    vhItemView.btnRowOnOff.setVisibility(View.GONE);
                    vhItemView.btnRowDelete.setVisibility(View.VISIBLE);
                } else {
                    vhItemView.btnRowDelete.setVisibility(View.GONE);

                    if (appConfig.getSelect_Homegrp_Grade_Code().equals("MAS")) {
                        vhItemView.btnRowOnOff.setVisibility(View.VISIBLE);
                    } else {
                        vhItemView.btnRowOnOff.setVisibility(View.GONE);
                    }
                }

                // The position is stored as a tag at bind time and read back on tap, so callbacks
                // receive the position as of the last bind. A plain row tap sends code 1, and a
                // tap in list-check mode sends code 2.
                vhItemView.llRowBody.setTag(position);
                vhItemView.llRowBody.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;
                    int iTag = 0;

                    public void onClick(View v) {
                        iTag =  (int)v.getTag();

                        if (bListCheck) {
                            mAdapterCallback.onCallAction(2, iTag);
                        } else {
                            mAdapterCallback.onCallAction(1, iTag);
                        }
                    }
                });

                // Delete reports code 2, the same as a row tap in list-check mode; the flag check
                // drops the tap if that mode was left after binding.
                vhItemView.btnRowDelete.setTag(position);
                vhItemView.btnRowDelete.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;
                    int iTag = 0;

                    public void onClick(View v) {
                        iTag =  (int)v.getTag();
                        if (bListCheck) {
                            mAdapterCallback.onCallAction(2, iTag);
                        }
                    }
                });

                // On/off reports code 3, and only outside list-check mode.
                vhItemView.btnRowOnOff.setTag(position);
                vhItemView.btnRowOnOff.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;
                    int iTag = 0;

                    public void onClick(View v) {
                        iTag =  (int)v.getTag();
                        if (!bListCheck) {
                            mAdapterCallback.onCallAction(3, iTag);
                        }
                    }
                });
            } else if (holder instanceof vhFooter) {
                final vhFooter vhItemView = (vhFooter) holder;

                // On the footer entry, more_yn "Y" shows the progress view and the line, and hides
                // the body with its tap listener removed, so the body cannot fire while those are
                // shown.
                String sEOF_yn = util.null2string(hmItem.get("more_yn"));
                if (sEOF_yn.equals("Y")) {
                    vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                    vhItemView.vLine.setVisibility(View.VISIBLE);
                    vhItemView.llFooterBody.setVisibility(View.GONE);
                    vhItemView.llFooterBody.setOnClickListener(null);
                } else {
                    vhItemView.llFooterProgress.setVisibility(View.GONE);
                    vhItemView.vLine.setVisibility(View.GONE);

                    // In list-check mode the body is hidden. Otherwise bFooterVisible decides, and
                    // a tap reports code 0 with index 0 whatever the footer's position.
                    if (bListCheck) {
                        vhItemView.llFooterBody.setVisibility(View.GONE);
                    } else {
                        if (bFooterVisible) {
                            vhItemView.llFooterBody.setVisibility(View.VISIBLE);
                        } else {
                            vhItemView.llFooterBody.setVisibility(View.GONE);
                        }

                        vhItemView.llFooterBody.setOnClickListener(new View.OnClickListener() {
                            private Intent intent;
                            String sTag = "";

                            public void onClick(View v) {
                                mAdapterCallback.onCallAction(0, 0);
                            }
                        });
                    }
                }
            }

            // The root view gets the entry map as its tag, while the position tags above sit on
            // child views, so the two don't overwrite each other.
            holder.itemView.setTag(hmItem);
        } catch (Exception ex) {
        }
    }

    private boolean isPositionHeader(int position)
    {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeaderCheck() && position == 0) {
            return TYPE_HEADER;
        }
        if (getFooterCheck() && position == getItemCount()-1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * This holder looks up none of its views, so its fields stay null, and onBindViewHolder binds
     * nothing to it.
     */
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public ImageView ivThingsImage;
        public TextView tvTitle;
        public ImageView ivArrow;
        public LinearLayout llContents;

        public vhHeder(View v) {
            super(v);
        }
    }

    /**
     * Looks up the footer's child views once, when the holder is created, so each later bind
     * reuses them.
     */
    public static class vhFooter extends RecyclerView.ViewHolder {
        public LinearLayout llFooterRoot;
        public LinearLayout llFooterProgress;
        public LinearLayout llFooterBody;
        public ImageView ivFooterAdd;
        public View vLine;

        public vhFooter(View v) {
            super(v);
            llFooterProgress = (LinearLayout) v.findViewById(R.id.llFooterProgress);
            llFooterRoot = (LinearLayout) v.findViewById(R.id.llFooterRoot);
            llFooterBody = (LinearLayout) v.findViewById(R.id.llFooterBody);
            vLine = v.findViewById(R.id.vLine);
            ivFooterAdd = (ImageView) v.findViewById(R.id.ivFooterAdd);
        }
    }


    /**
     * Caches the row's child views once per holder; tvRowControl is not looked up, so it stays
     * null.
     */
    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot;
        public LinearLayout llRowBody;
        public ImageView ivRowBullet;
        public ImageView ivRowIcon;
        public TextView tvRowTitle;
        public TextView tvRowControl;
        public Button btnRowOnOff;
        public Button btnRowDelete;

        public vhItem(View v) {
            super(v);
            llRowRoot = (LinearLayout) v.findViewById(R.id.llRowRoot);
            llRowBody = (LinearLayout) v.findViewById(R.id.llRowBody);
            ivRowBullet = (ImageView) v.findViewById(R.id.ivRowBullet);
            ivRowIcon = (ImageView) v.findViewById(R.id.ivRowIcon);
            tvRowTitle = (TextView) v.findViewById(R.id.tvRowTitle);
            btnRowOnOff = (Button) v.findViewById(R.id.btnRowOnOff);
            btnRowDelete = (Button) v.findViewById(R.id.btnRowDelete);
        }
    }
}
