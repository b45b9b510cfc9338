/*
 * A RecyclerView adapter that shows a list of maps as rows for picking one device item and its
 * condition value, with an optional header at position 0 and an optional footer at the last
 * position. getItemViewType picks the row kind from the header/footer flags and the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each row from its
 * map. Click handlers write straight into the shared list (select_yn, cmdcls_value and related
 * keys) and call notifyDataSetChanged, so every row is rebound from the edited maps. Because the
 * list is the caller's own reference, the caller can read the edits back through getAlhmVal. The
 * header and footer flags must match whether the list really holds header and footer maps, because
 * types are chosen by position alone.
 */
package com.solvilix.kneet.v2.view.rules;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.c_interface.List_Interface;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Rules_Things_Select_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;
    private LayoutInflater inflater;

    private Util util = new Util();

    /**
     * Message code passed to the callback when a value box is tapped, together with the row
     * position.
     */
    private static final int MSG_COM_GROUPS_DEVICES2 = 1;

    /**
     * Holds every row, including the header and footer entries. The constructor replaces it with
     * the caller's list, so edits made here are seen by the caller.
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    private List_Interface mAdapterCallback;

    private Boolean bSend = false;

    private String  sHTTP_dvcgrp_id = "",
            sHTTP_device_id = "";

    private int iType = 0,
            iSetType = 0;

    /**
     * Tell getItemViewType whether the first and the last list entries are a header and a footer
     * rather than items.
     */
    private Boolean bListCheck = false,
            bHeaderCheck = false,
            bFooterCheck = false;

    private int iFooterCnt = -1;

    public void setListCheck(boolean bVal){ bListCheck = bVal; }
    public boolean getListCheck(){ return bListCheck; }
    public void setHeaderCheck(boolean bVal){ bHeaderCheck = bVal; }
    public boolean getHeaderCheck(){ return bHeaderCheck; }
    public void setFooterCheck(boolean bVal){ bFooterCheck = bVal; }
    public boolean getFooterCheck(){ return bFooterCheck; }

    /**
     * Keeps the given list reference as it is, so the rows shown and edited are the caller's maps.
     */
    public Rules_Things_Select_Adapter(Context tContext, int headerLayoutItem, int listLayoutItem, int footerLayoutItem, ArrayList<HashMap<String, Object>> alTmp, List_Interface Callback) {
        Dlog.v("Rules_Things_Select_Adapter ");

        this.mContext = tContext;
        this.alTotalList = alTmp;
        this.mListLayoutHead = headerLayoutItem;
        this.mListLayoutItem = listLayoutItem;
        this.mListLayoutFooter = footerLayoutItem;
        try {
            mAdapterCallback = Callback;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer take list slots too, so the count is the plain list size.
        return alTotalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Dlog.v("onCreateViewHolder ");

        RecyclerView.ViewHolder holder;
        View view;

        // One layout per view type. Any other code throws, since only the three constants are ever
        // returned by getItemViewType.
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
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dlog.v("onBindViewHolder ");
        try {
            HashMap<String, Object> hmItem = new HashMap<>();
            // Map behind this position. The header and footer rows read it as well, and it is
            // attached to the item view at the end.
            hmItem = alTotalList.get(position);
            Dlog.v("jinoo",position+"");

            if (holder instanceof vhItem) {
                vhItem vhItemView = (vhItem) holder;

                Dlog.v("jinoo",position+"");


                String  sHTTP_source_sub_id = util.null2string(hmItem.get("source_sub_id")),
                        sHTTP_source_sub_name = util.null2string(hmItem.get("source_sub_name")),
                        sHTTP_control_min_value = util.null2string(hmItem.get("control_min_value")),
                        sHTTP_control_max_value = util.null2string(hmItem.get("control_max_value")),
                        sHTTP_control_step = util.null2string(hmItem.get("control_step")),
                        sUnit = util.null2string(hmItem.get("unit")),
                        sHTTP_data_type_code = util.null2string(hmItem.get("data_type_code")),
                        sHTTP_cmdcls_type_id = util.null2string(hmItem.get("cmdcls_type_id")),
                        sHTTP_cmdcls_code = util.null2string(hmItem.get("cmdcls_code")),
                        sHTTP_cmdcls_type_name = util.null2string(hmItem.get("cmdcls_type_name")),
                        sHTTP_cmdcls_type_system_name = util.null2string(hmItem.get("cmdcls_type_system_name")),
                        sHTTP_cmdcls_value_list = util.null2string(hmItem.get("cmdcls_value_list")),
                        sHTTP_cmdcls_value = util.null2string(hmItem.get("cmdcls_value")),
                        sHTTP_condition_type_code = util.null2string(hmItem.get("condition_type_code")),
                        sConditionTypeCodeName = util.null2string(hmItem.get("condition_type_code_name")),
                        sHTTP_SELECT_YN =  util.null2string(hmItem.get("select_yn")),
                        sHTTP_DISABLE_YN =  util.null2string(hmItem.get("disable_yn"));

                // The row's own title. The command options are built below into llRowBody_Body.
                vhItemView.tvRowTitle.setText(sHTTP_source_sub_name);

                // The position is stored on the row body so that one listener can find which map
                // to edit.
                vhItemView.llRowBody.setTag(position);

                // A disabled row is always shown unselected and gets no listener, so it can never
                // become the selected row.
                if(sHTTP_DISABLE_YN.equals("Y")){
                    vhItemView.llRowBody.setEnabled(false);
                    vhItemView.llRowBody.setSelected(false);
                }else {
                    vhItemView.llRowBody.setEnabled(true);

                    // The highlight follows the select_yn value in the map, not earlier taps, so
                    // rebinding restores the right state.
                    if (sHTTP_SELECT_YN.equals("Y")) {
                        vhItemView.llRowBody.setSelected(true);
                    } else {
                        vhItemView.llRowBody.setSelected(false);
                    }

                    vhItemView.llRowBody.setTag(position);
                    vhItemView.llRowBody.setOnClickListener(new View.OnClickListener() {
                        private Intent intent;

                        int iTag = 0;

                        public void onClick(View v) {
                            // The row index comes from the tag set at bind time, not from the
                            // listener's own field.
                            iTag = (int) v.getTag();

                            Dlog.v("alTotalList.size() = " + alTotalList.size());
                            // Single selection: every map, header and footer included, is set to
                            // "N", then only the tapped one is set to "Y". Example: tapping row 2
                            // of 4 leaves rows 0, 1 and 3 at "N" and row 2 at "Y".
                            for (int iRow = 0; iRow < alTotalList.size(); iRow++) {
                                alTotalList.get(iRow).put("select_yn", "N");
                            }
                            alTotalList.get(iTag).put("select_yn", "Y");
                            // A full refresh is needed because the option buttons of every row are
                            // enabled or disabled by select_yn.
                            notifyDataSetChanged();
                        }
                    });
                }

                // Holders are reused, so the children of an earlier bind are removed first.
                // Otherwise the buttons would pile up.
                vhItemView.llRowBody_Body.removeAllViews();

                // Binary-style commands get one button for each allowed value. Multilevel-style
                // commands get a single value box instead. Other codes get no body.
                if (sHTTP_cmdcls_code.equals("SWITCH_BINARY") || sHTTP_cmdcls_code.equals("SENSOR_BINARY") || sHTTP_cmdcls_code.equals("VALVE")) {
                    // The string form is only checked for being non-empty. The stored object
                    // itself must be an ArrayList of maps for the cast below to work.
                    if(!sHTTP_cmdcls_value_list.equals("")){
                        ArrayList<HashMap<String, Object>> alList_Temp = new ArrayList<HashMap<String, Object>>();
                        alList_Temp = (ArrayList<HashMap<String, Object>>) hmItem.get("cmdcls_value_list");

                        for(int iRow2 = 0; iRow2 < alList_Temp.size(); iRow2++) {
                            // One button per option map, each holding a cmdcls_value and a label
                            // in cmdcls_value_msg.
                            LinearLayout childView1 = (LinearLayout) View.inflate(mContext, R.layout.row_rules_things_select_button, null);

                            String sOptionHTTP_cmdcls_value = util.null2string(alList_Temp.get(iRow2).get("cmdcls_value"));
                            String sOptionHTTP_cmdcls_value_msg = util.null2string(alList_Temp.get(iRow2).get("cmdcls_value_msg"));

                            util.getTextView(childView1, R.id.tvRulesCmd).setText(sOptionHTTP_cmdcls_value_msg);
                            // The option's value rides on the text view's tag, and its label is
                            // the visible text. The click handler reads both back.
                            util.getTextView(childView1, R.id.tvRulesCmd).setTag(sOptionHTTP_cmdcls_value);

                            // Buttons start disabled and are enabled only when their row is the
                            // selected one.
                            util.getView(childView1, R.id.llRulesCmd).setEnabled(false);
                            // The button matching the row's current cmdcls_value is highlighted.
                            // Example: a row value of "1" highlights only the option whose
                            // cmdcls_value is "1".
                            if(sHTTP_cmdcls_value.equals(sOptionHTTP_cmdcls_value)){
                                util.getView(childView1, R.id.llRulesCmd).setSelected(true);
                            }else{
                                util.getView(childView1, R.id.llRulesCmd).setSelected(false);
                            }

                            // The button's own tag is the row position, unlike the text view's
                            // tag, which holds the option value.
                            util.getView(childView1, R.id.llRulesCmd).setTag(position);

                            if (sHTTP_SELECT_YN.equals("Y")) {
                                util.getView(childView1, R.id.llRulesCmd).setEnabled(true);
                                util.getView(childView1, R.id.llRulesCmd).setOnClickListener(new View.OnClickListener() {
                                    int iTag = 0;

                                    public void onClick(View v) {
                                        iTag = (int) v.getTag();

                                        // Value and label are read from the tapped button's child
                                        // text view, as set during binding.
                                        String sValue = util.null2string(util.getTextView(v, R.id.tvRulesCmd).getTag());
                                        String sTitle = util.null2string(util.getTextViewVal(v, R.id.tvRulesCmd));

                                        Dlog.v("sTitle = " +sTitle);

                                        // The chosen option is written into the row's map. The
                                        // condition is fixed to code "01" with the equals label,
                                        // because binary options only compare for equality.
                                        alTotalList.get(iTag).put("cmdcls_value", sValue);
                                        alTotalList.get(iTag).put("cmdcls_value_msg", sTitle);
                                        alTotalList.get(iTag).put("condition_type_code", "01");
                                        alTotalList.get(iTag).put("condition_type_code_name", util.getString(mContext, R.string.layout_equals));

                                        // Rebinding redraws the highlight on the chosen button
                                        // from the updated cmdcls_value.
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            vhItemView.llRowBody_Body.addView(childView1);
                        }
                    }
                }else if(sHTTP_cmdcls_code.equals("SENSOR_MULTILEVEL") || sHTTP_cmdcls_code.equals("SWITCH_MULTILEVEL") || sHTTP_cmdcls_code.equals("METER") || sHTTP_cmdcls_code.equals("BATTERY")){


                    // Multilevel-style commands show one box that sums up the current value rather
                    // than a list of options.
                    LinearLayout childView1 = (LinearLayout) View.inflate(mContext, R.layout.row_rules_things_select_value, null);

                    // Unit and condition name appear only when a value is set. Example: value "25"
                    // with unit "%" shows "25 % " followed by the condition name, while an empty
                    // value shows just two spaces.
                    util.getTextView(childView1, R.id.tvRulesCmd).setText(sHTTP_cmdcls_value + " " + (sHTTP_cmdcls_value.equals("") ? "" : sUnit) + " " + (sHTTP_cmdcls_value.equals("") ? "" : sConditionTypeCodeName));

                    util.getView(childView1, R.id.llRulesCmd).setEnabled(false);
                    // The box is highlighted only once some value has been chosen.
                    if(sHTTP_cmdcls_value.equals("")){
                        util.getView(childView1, R.id.llRulesCmd).setSelected(false);
                    }else{
                        util.getView(childView1, R.id.llRulesCmd).setSelected(true);
                    }

                    util.getView(childView1, R.id.llRulesCmd).setTag(position);

                    // As with the buttons, only the selected row's box can be tapped.
                    if (sHTTP_SELECT_YN.equals("Y")) {
                        util.getView(childView1, R.id.llRulesCmd).setEnabled(true);
                        util.getView(childView1, R.id.llRulesCmd).setOnClickListener(new View.OnClickListener() {
                            int iTag = 0;

                            public void onClick(View v) {
                                iTag = (int) v.getTag();

                                // The adapter changes nothing itself here. It only passes the
                                // message code and the row position to the callback.
                                mAdapterCallback.onCallAction(MSG_COM_GROUPS_DEVICES2, iTag);
                            }
                        });
                    }


                    vhItemView.llRowBody_Body.addView(childView1);
                }


            } else if (holder instanceof vhHeder) {
                // The header row binds no data.
                vhHeder heder = (vhHeder) holder;


            } else if (holder instanceof vhFooter) {
                vhFooter vhItemView = (vhFooter) holder;

                // The footer body is always hidden. The progress area and the footer root are
                // shown only while more_yn is "Y". Any other value, including a missing key, hides
                // the whole footer.
                String sMore_Yn = util.null2string(hmItem.get("more_yn"));

                vhItemView.llFooterBody.setVisibility(View.GONE);
                if(sMore_Yn.equals("Y")){
                    vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                    vhItemView.llFooterRoot.setVisibility(View.VISIBLE);
                }else{
                    vhItemView.llFooterProgress.setVisibility(View.GONE);
                    vhItemView.llFooterRoot.setVisibility(View.GONE);
                }

            }
            // Every bound row carries its map on the item view, so code holding only the view can
            // reach the row data.
            holder.itemView.setTag(hmItem);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks position 0 only and ignores the header flag.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        Dlog.v("getItemViewType ");
        // The header test comes first. Example: with both flags set and 5 entries, position 0 is
        // the header, position 4 the footer and positions 1 to 3 items. With a single entry, that
        // entry is the header.
        if (getHeaderCheck() && (position == 0)) {
            Dlog.v("TYPE_HEADER");
            return TYPE_HEADER;
        } else if (getFooterCheck() && (position == (getItemCount() - 1))) {
            Dlog.v("TYPE_FOOTER");
            return TYPE_FOOTER;
        } else {
            Dlog.v("TYPE_ITEM");
            return TYPE_ITEM;
        }
    }

    /**
     * Returns the same list the click handlers edit, including the header and footer maps.
     */
    public ArrayList<HashMap<String, Object>> getAlhmVal(){
        return alTotalList;
    }

    //헤더뷰 예시
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llHeaderRoot,
                llHeaderBody;

        public vhHeder(View itemView) {
            super(itemView);
        }
    }

    public static class vhFooter extends RecyclerView.ViewHolder {
        public LinearLayout llFooterProgress,
                llFooterRoot,
                llFooterBody;

        public TextView tvFooterTitle;

        public ImageView ivFooterAdd;

        /**
         * The footer's views are looked up by id once per holder and reused on each bind.
         */
        public vhFooter(View itemView) {
            super(itemView);
            try {
                llFooterProgress = (LinearLayout) itemView.findViewById(R.id.llFooterProgress);
                llFooterRoot = (LinearLayout) itemView.findViewById(R.id.llFooterRoot);
                llFooterBody = (LinearLayout) itemView.findViewById(R.id.llFooterBody);
                tvFooterTitle = (TextView) itemView.findViewById(R.id.tvFooterTitle);
                ivFooterAdd = (ImageView) itemView.findViewById(R.id.ivFooterAdd);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot,
                llRowBody,
                llRowBody_Body;
        public TextView tvRowTitle;
        public ImageView ivRowCheck;

        /**
         * The row views are looked up once per holder. onBindViewHolder uses llRowBody for
         * selection and llRowBody_Body for the command options.
         */
        public vhItem(View itemView) {
            super(itemView);
            try {
                llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
                llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);
                llRowBody_Body = (LinearLayout) itemView.findViewById(R.id.llRowBody_Body);
                tvRowTitle = (TextView) itemView.findViewById(R.id.tvRowTitle);
                ivRowCheck = (ImageView) itemView.findViewById(R.id.ivRowCheck);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
