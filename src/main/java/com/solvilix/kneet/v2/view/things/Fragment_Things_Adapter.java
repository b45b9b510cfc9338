/*
 * Binds a list of HashMap rows, each describing one device node, to RecyclerView rows, with an
 * optional header row at index 0 and an optional footer row at the last index. Each item row shows
 * the device name and icon, plus the current value formatted by its cmdcls_type_id group; a panel
 * for control, delete or offline is then chosen from the edit-mode flag and the online states.
 * Clicks are not handled here: they go to the List_Interface callback as an action code and a
 * position. Action 0 is the footer, 1 opens a row, 2 is a row click or delete in edit mode, and 3
 * sends a control value. For action 3, the value is stored first with setHTTP_Value so the
 * callback can read it back through getHTTP_Value. The header, footer and edit flags are read
 * during binding, so callers should set them and then refresh the adapter.
 */
package com.solvilix.kneet.v2.view.things;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Fragment_Things_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not read anywhere in this class.
     */
    private static final int MSG_COM_DEVICES_NODES_COMMANDS = 1;
    /**
     * View type for the last row when the footer flag is set; getItemViewType and
     * onCreateViewHolder must use the same three values.
     */
    public static final int TYPE_FOOTER = 2;
    /**
     * View type for row 0 when the header flag is set.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * View type for every row that is neither header nor footer.
     */
    public static final int TYPE_ITEM = 1;
    /*
     * Activity Define
     */
    private Context mContext;
    /**
     * Not assigned in this class; onCreateViewHolder inflates through the parent's context
     * instead.
     */
    private LayoutInflater inflater;
    /**
     * Helper used for null-safe conversion of map values, string-resource lookups by name, colors
     * and image loading.
     */
    private Util util = new Util();

    /**
     * Layout resource ids passed by the caller and inflated per view type; the item layout must
     * contain every id looked up in vhItem, and the footer layout every id in vhFooter.
     */
    private int mListLayoutHead;
    private int mListLayoutItem;
    private int mListLayoutFooter;

    /*
     * Data Define
     */
    private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<>();

    /*
     * Common Define
     */
    private int iType = 0;
    /**
     * Not read anywhere in this class.
     */
    private String sHTTP_request_value = "";
    private String sHTTP_device_id = "";
    private String sHTTP_node_id = "";
    private int iHTTP_position = 0;
    /**
     * Command value chosen by the last control-button click ("ON", "OFF" or "CLOSE"); it is set
     * just before onCallAction(3, position), so the callback can read it with getHTTP_Value.
     */
    private String sHTTP_value = "";
    private Boolean bSend = false;
    /**
     * Edit mode: when true, item rows show the delete panel instead of control or offline, row
     * clicks report action 2, and the footer body is hidden.
     */
    private Boolean bListCheck = false;
    /**
     * When true, position 0 is given TYPE_HEADER; the map at index 0 is then used as the header's
     * placeholder and is not shown as an item.
     */
    private Boolean bHeaderCheck = false;
    /**
     * When true, the last position is given TYPE_FOOTER; its map only needs a "more_yn" entry.
     */
    private Boolean bFooterCheck = false;
    /**
     * Shows the footer body (whose click reports action 0) only when the list is not in edit mode
     * and no more data is loading.
     */
    private Boolean bFooterVisible = false;
    private int iFooterCnt=-1;
    private AppConfig appConfig;


    /**
     * Receiver of every click in the list, as onCallAction(actionCode, position).
     */
    private List_Interface mAdapterCallback;





    /**
     * The list is stored by reference, so the caller can change alTmp and then call a notify
     * method to refresh the rows. Header and footer rows take their own entries in it as well.
     */
    public Fragment_Things_Adapter(Context tContext, int listLayoutHead,int listLayoutItem,int listLayoutFooter,ArrayList<HashMap<String, Object>> alTmp,  List_Interface mAdapterCallback) {
        mContext = tContext;
        alTotalList = alTmp;
        mListLayoutHead = listLayoutHead;
        mListLayoutItem = listLayoutItem;
        mListLayoutFooter = listLayoutFooter;
        // The application context is cast to AppConfig because the offline check in
        // onBindViewHolder needs the selected home hub's online state; the cast fails if the
        // application is of another class.
        appConfig = (AppConfig) mContext.getApplicationContext();

        try {
            this.mAdapterCallback = mAdapterCallback;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Read by the callback while handling action 3 to learn which command the clicked button asked
     * for.
     */
    public String getHTTP_Value() {
        return sHTTP_value;
    }

    public void setHTTP_Value(String sVal) {
        sHTTP_value = sVal;
    }


    /**
     * Switches edit mode; the rows show the change only after the caller refreshes the adapter.
     */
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

    @Override
    public int getItemCount() {
        // Counts every map, header and footer placeholders included; with both flags set and 5
        // maps, only positions 1 to 3 are device rows.
        return  alTotalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
            holder = new vhItem(view);
        } else if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
            holder = new vhHeder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
            holder = new vhFooter(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final HashMap<String, Object> hmMap = new HashMap<String, Object>();
            final HashMap<String, Object> hmItem = alTotalList.get(position);
            final View vLoding;

            if (holder instanceof vhItem) {

                vhItem vhItemView = (vhItem) holder;
                // Every field is read through null2string, so a missing key reads as a string
                // instead of null; the comparisons below rely on that.
                String sHTTP_device_profile_id = util.null2string(hmItem.get("device_profile_id"));
                String sHTTP_image_file_name = util.null2string(hmItem.get("image_file_name"));
                String sHTTP_profile_name = util.null2string(hmItem.get("profile_name"));
                String sHTTP_device_id = util.null2string(hmItem.get("device_id"));
                String sHTTP_device_name = util.null2string(hmItem.get("device_name"));
                String sHTTP_node_id = util.null2string(hmItem.get("node_id"));
                String sHTTP_node_name = util.null2string(hmItem.get("node_name"));
                String sHTTP_online_state = util.null2string(hmItem.get("online_state"));
                String sHTTP_device_protocol_type = util.null2string(hmItem.get("device_protocol_type"));
                String sHTTP_device_type = util.null2string(hmItem.get("device_type"));
                String sHTTP_ip = util.null2string(hmItem.get("ip"));
                String sHTTP_port = util.null2string(hmItem.get("port"));
                String sHTTP_camera_id = util.null2string(hmItem.get("camera_id"));
                String sHTTP_camera_password = util.null2string(hmItem.get("camera_password"));
                String sHTTP_control_min_value = util.null2string(hmItem.get("control_min_value"));
                String sHTTP_control_max_value = util.null2string(hmItem.get("control_max_value"));
                String sHTTP_control_step = util.null2string(hmItem.get("control_step"));
                String sHTTP_unit = util.null2string(hmItem.get("unit"));
                String sHTTP_data_type_code = util.null2string(hmItem.get("data_type_code"));
                String sHTTP_cmdcls_type_id = util.null2string(hmItem.get("cmdcls_type_id"));
                // The same id read as an int picks the switch branch below; the string form builds
                // the resource names.
                int iCmdcls_Type = util.null2int(hmItem.get("cmdcls_type_id"));
                String sHTTP_cmdcls_code = util.null2string(hmItem.get("cmdcls_code"));
                String sHTTP_cmdcls_type_name = util.null2string(hmItem.get("cmdcls_type_name"));
                String sHTTP_cmdcls_type_system_name = util.null2string(hmItem.get("cmdcls_type_system_name"));
                String sHTTP_content_value = util.null2string(hmItem.get("content_value"));
                String sHTTP_cmdcls_cnt = util.null2string(hmItem.get("cmdcls_count"));
                String sHTTP_create_datetime = util.null2string(hmItem.get("create_datetime"));
                String sHTTP_collect_time = util.null2string(hmItem.get("collect_time"));
                String sHTTP_request_time = util.null2string(hmItem.get("request_time"));
                String sSelect = "";

                // The icon image is set from the file name; its background drawable is chosen
                // later from the value and the online state.
                util.setImage(mContext, sHTTP_image_file_name, vhItemView.ivRowIcon);

                // All three panels start hidden so a recycled holder does not keep a panel from
                // its earlier row; the edit/online check further down shows exactly one.
                vhItemView.llRowOffline.setVisibility(View.GONE);
                vhItemView.llRowControl.setVisibility(View.GONE);
                vhItemView.llRowDelete.setVisibility(View.GONE);

                vhItemView.tvRowTitle.setText(sHTTP_device_name);
                // Default (inactive) value of this command class, read from string resources
                sSelect = util.getStringValues(mContext, "CMDCLS_TYPE_ID_"+ sHTTP_cmdcls_type_id +"_BG_DEFAULT");

                String sTempValue = "";
                // Captured before "none" is replaced below, so the numeric branches can still tell
                // "no value" apart and print "-".
                boolean bContentNone = sHTTP_content_value.equals("none");
                // A label is looked up as CMDCLS_TYPE_ID_<id>_<value>. For example, id 17001 with
                // a default value of, say, OFF reads CMDCLS_TYPE_ID_17001_OFF. With no reading
                // yet, the default value's label is used.
                if(sHTTP_content_value.equals("none")){
                    sTempValue = util.getStringValues(mContext, "CMDCLS_TYPE_ID_"+ sHTTP_cmdcls_type_id +"_"+ sSelect);

                    // The content is swapped for the default so the comparisons with sSelect below
                    // treat a missing value as the default (inactive) state.
                    sHTTP_content_value = sSelect;
                }else{
                    sTempValue = util.getStringValues(mContext, "CMDCLS_TYPE_ID_"+ sHTTP_cmdcls_type_id +"_"+ sHTTP_content_value);
                }


                // Kept in a final local so the click listeners below can show the spinner for this
                // row.
                vLoding = vhItemView.llLoading;
                // A non-empty request_time means a command is still waiting for a reply, so the
                // spinner stays visible while binding.
                if(!sHTTP_request_time.equals("")){
                    vhItemView.llLoading.setVisibility(View.VISIBLE);
                }else{
                    vhItemView.llLoading.setVisibility(View.GONE);
                }

                // The position is stored on the button and read back on click, so one listener
                // class can serve any row.
                vhItemView.btnRowControl.setTag(position);
                // Hidden by default; only the button groups below (17001–17006 and 36002) show it
                // again.
                vhItemView.llRowControlBtn.setVisibility(View.GONE);
                switch(iCmdcls_Type) {
                    case 11001:
                    case 11002:
                    case 11003:
                    case 11004:
                    case 11005:
                    case 11006:
                    case 11007:
                    case 11008:
                    case 11009:
                    case 11010:
                    case 11011:
                    case 11012:
                    case 11013:
                    case 11014:
                    case 11015:
                    case 11016:
                    case 11017:
                    case 11018:

                        // Label group: shows the resource label, with the default icon background
                        // and text color 01 when the value equals the default, or the active ones
                        // otherwise.
                        vhItemView.tvRowControl.setText(sTempValue);
                        if(sHTTP_content_value.equals(sSelect))
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));

                        }
                        break;
                    case 12001:
                    case 12002:
                    case 12003:
                    case 12004:
                    case 12005:
                    case 12006:
                    case 12007:
                    case 12008:
                    case 12009:
                    case 12010:
                    case 12011:
                    case 12012:
                    case 12013:
                    case 12014:
                    case 12015:
                    case 12016:
                    case 12017:
                    case 12018:
                    case 12019:
                    case 12020:
                    case 12021:
                    case 12022:
                    case 12023:
                    case 12024:
                    case 12025:
                    case 12026:
                    case 12027:
                    case 12028:
                    case 12029:
                    case 12030:
                    case 12031:
                    case 12032:
                        // Numeric group: value and unit are joined with no separator, e.g. content
                        // "23" and unit "%" give "23%". A missing value shows "-" with the default
                        // background. The other numeric groups below, and the default branch,
                        // follow the same rule.
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;

                    case 15001:
                    case 15002:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 16001:
                    case 16002:
                    case 16003:
                    case 16004:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 17001:
                    case 17002:
                    case 17003:
                    case 17004:
                    case 17005:
                    case 17006:
                        // Toggle group: like the label group, but the on/off button is shown and
                        // its drawable follows the same default-or-active test.
                        vhItemView.tvRowControl.setText(sTempValue);
                        vhItemView.llRowControlBtn.setVisibility(View.VISIBLE);
                        if(sHTTP_content_value.equals(sSelect))
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                            vhItemView.btnRowControl.setBackgroundResource(R.drawable.img_things_list_btn_onoff_on);
                        }else
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                            vhItemView.btnRowControl.setBackgroundResource(R.drawable.img_things_list_btn_onoff_off);
                        }

                        vhItemView.btnRowControl.setOnClickListener(new View.OnClickListener() {

                            private Intent intent;
                            int iTag = 0;

                            @Override
                            public void onClick(View v) {
                                iTag = (Integer) v.getTag();


                                // The data is read again from the list at click time, not taken
                                // from the bind-time locals, so a value changed since binding
                                // decides the toggle direction.
                                String sHTTP_cmdcls_type_id = util.null2string(alTotalList.get(iTag).get("cmdcls_type_id"));
                                String sHTTP_content_value = util.null2string(alTotalList.get(iTag).get("content_value"));


                                // Toggle: currently at the default value (or "none", drawn as it) -> turn on, otherwise turn off
                                if(sHTTP_content_value.equals("none") || sHTTP_content_value.equals(util.getStringValues(mContext, "CMDCLS_TYPE_ID_"+ sHTTP_cmdcls_type_id +"_BG_DEFAULT")))
                                {
                                    setHTTP_Value("ON");
                                } else {

                                    setHTTP_Value("OFF");

                                }


                                // The spinner is shown right away for feedback; it is cleared only
                                // when the row is bound again without request_time.
                                vLoding.setVisibility(View.VISIBLE);
                                // Action 3 asks the callback to send the command; getHTTP_Value
                                // has just been set, so it holds the new value.
                                mAdapterCallback.onCallAction(3, iTag);

                            }
                        });

                        break;

                    case 18001:
                    case 18002:
                    case 18003:
                    case 18004:
                    case 18005:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 19001:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 29001:
                    case 29002:
                    case 29003:
                    case 29004:
                    case 29005:
                    case 29006:
                    case 29007:
                    case 29008:
                    case 29009:
                    case 29010:
                    case 29011:
                    case 29012:
                    case 29013:
                    case 29014:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 30001:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 34006:
                    case 34007:
                    case 34008:
                    case 34009:
                    case 34010:
                    case 34011:
                    case 34012:
                    case 34013:
                    case 34014:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                    case 36002:
                        // Single-button group: the label and icon follow the default-or-active
                        // test, but the button always shows the same drawable and always sends
                        // "CLOSE".
                        vhItemView.tvRowControl.setText(sTempValue);
                        vhItemView.llRowControlBtn.setVisibility(View.VISIBLE);
                        if(sHTTP_content_value.equals(sSelect))
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else
                        {
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }

                        vhItemView.btnRowControl.setBackgroundResource(R.drawable.img_things_list_btn_lockunlock_lock);
                        vhItemView.btnRowControl.setOnClickListener(new View.OnClickListener() {

                            private Intent intent;
                            int iTag = 0;

                            @Override
                            public void onClick(View v) {

                                iTag = (Integer) v.getTag();

                                setHTTP_Value("CLOSE");

                                vLoding.setVisibility(View.VISIBLE);
                                mAdapterCallback.onCallAction(3, iTag);

                            }
                        });

                        break;
                    default:
                        if(bContentNone){
                            vhItemView.tvRowControl.setText("-");
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_01));
                        }else {
                            vhItemView.tvRowControl.setText(sHTTP_content_value + sHTTP_unit);
                            vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_active);
                            vhItemView.tvRowControl.setTextColor(util.getColor(mContext, R.color.color_text_02));
                        }
                        break;
                }



                // Runs after the value formatting so its choices win. Edit mode shows only the
                // delete panel and also hides a pending spinner.
                if(bListCheck) {
                    vhItemView.llRowControl.setVisibility(View.GONE);
                    vhItemView.llRowDelete.setVisibility(View.VISIBLE);
                    vhItemView.llRowOffline.setVisibility(View.GONE);
                    vhItemView.llLoading.setVisibility(View.GONE);
                }else {
                    // Device or selected home hub offline
                    if(sHTTP_online_state.equals("OFF") || appConfig.getSelect_Homegrp_Homehub_Online_State().equals("OFF")){
                        vhItemView.ivRowIcon.setBackgroundResource(R.drawable.img_thing_icon_bg_default);
                        vhItemView.llRowControl.setVisibility(View.GONE);
                        vhItemView.llRowDelete.setVisibility(View.GONE);
                        vhItemView.llRowOffline.setVisibility(View.VISIBLE);
                        vhItemView.llLoading.setVisibility(View.GONE);
                    }else{
                        // Online rows show the control panel; the spinner keeps the state set from
                        // request_time.
                        vhItemView.llRowControl.setVisibility(View.VISIBLE);
                        vhItemView.llRowDelete.setVisibility(View.GONE);
                        vhItemView.llRowOffline.setVisibility(View.GONE);
                    }
                }

                vhItemView.llRowBody.setTag(position);
                // bListCheck is read when the click happens, not when the row is bound, so a mode
                // change takes effect even before the rows are rebound.
                vhItemView.llRowBody.setOnClickListener(new View.OnClickListener() {

                    private Intent intent;
                    int iTag = 0;

                    @Override
                    public void onClick(View v) {

                        iTag = (Integer) v.getTag();

                        if(bListCheck) {
                            mAdapterCallback.onCallAction(2, iTag);
                        }else {

                            mAdapterCallback.onCallAction(1, iTag);
                        }
                    }
                });

                vhItemView.llRowDelete.setTag(position);
                // The delete panel reports the same action 2 as a body click in edit mode, and
                // does nothing outside edit mode.
                vhItemView.llRowDelete.setOnClickListener(new View.OnClickListener() {

                    private Intent intent;
                    int iTag = 0;

                    @Override
                    public void onClick(View v) {

                        iTag = (Integer) v.getTag();

                        if(bListCheck) {
                            mAdapterCallback.onCallAction(2, iTag);
                        }
                    }
                });

            } else 		if (holder instanceof vhFooter) {
                vhFooter vhItemView = (vhFooter) holder;

                // "Y" means more rows are still loading: the progress view is shown and the footer
                // body's visibility and listener are left as they were.
                String sMore_Yn = util.null2string(hmItem.get("more_yn"));

                if(sMore_Yn.equals("Y")){
                    vhItemView.llFooterProgress.setVisibility(View.VISIBLE);
                }else{
                    vhItemView.llFooterProgress.setVisibility(View.GONE);
                    // In edit mode the footer body is hidden and gets no new listener; otherwise
                    // bFooterVisible decides its visibility, and a click reports action 0 with
                    // position 0.
                    if(bListCheck) {
                        vhItemView.llFooterBody.setVisibility(View.GONE);
                    }else{
                        if(bFooterVisible) {
                            vhItemView.llFooterBody.setVisibility(View.VISIBLE);
                        }else{
                            vhItemView.llFooterBody.setVisibility(View.GONE);
                        }

                        vhItemView.llFooterBody.setOnClickListener(new View.OnClickListener() {

                            private Intent intent;
                            String sTag = "";

                            @Override
                            public void onClick(View v) {
                                mAdapterCallback.onCallAction(0, 0);
                            }
                        });

                    }

                }
            }

            // Every holder type, the header included, carries its row's map as the itemView tag.
            holder.itemView.setTag(hmItem);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPositionHeader (int position) {
        // True only for position 0, whatever bHeaderCheck says.
        return position == 0;
    }


    @Override
    public int getItemViewType(int position) {
        if (getHeaderCheck() && position == 0) return TYPE_HEADER;
        if (getFooterCheck() && position == getItemCount()-1 ){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Holds the item row's child views, looked up once by id so onBindViewHolder can reach them
     * without searching the tree again.
     */
    public static class vhItem extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot, llRowBody;
        public LinearLayout llRowControl, llRowControlBtn, llRowDelete,llRowOffline, llLoading;
        public RelativeLayout rlRowBody;
        public ImageView ivRowIcon, ivRowDelete, ivRowBullet, ivCheck;
        public TextView tvRowTitle, tvRowBody, tvRowControl, tvRowOffline;
        public Button btnRowControl;

        /**
         * Each cast assumes the item layout uses that view class for the id, or the cast throws.
         * An id missing from the layout leaves the field null, and binding then fails inside
         * onBindViewHolder's catch. ivRowBullet and ivCheck are never assigned here.
         */
        public vhItem(View itemView){
            super(itemView);


            llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
            llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);

            llRowControl = (LinearLayout) itemView.findViewById(R.id.llRowControl);
            llRowControlBtn = (LinearLayout) itemView.findViewById(R.id.llRowControlBtn);
            llRowDelete = (LinearLayout) itemView.findViewById(R.id.llRowDelete);
            llRowOffline = (LinearLayout) itemView.findViewById(R.id.llRowOffline);
            llLoading = (LinearLayout) itemView.findViewById(R.id.llLoading);
            rlRowBody = (RelativeLayout) itemView.findViewById(R.id.rlRowBody);

            ivRowIcon = (ImageView) itemView.findViewById(R.id.ivRowIcon);
            tvRowTitle = (TextView) itemView.findViewById(R.id.tvRowTitle);
            tvRowBody = (TextView) itemView.findViewById(R.id.tvRowBody);
            tvRowControl = (TextView) itemView.findViewById(R.id.tvRowControl);
            tvRowOffline = (TextView) itemView.findViewById(R.id.tvRowOffline);

            btnRowControl = (Button) itemView.findViewById(R.id.btnRowControl);
            ivRowDelete = (ImageView) itemView.findViewById(R.id.ivRowDelete);
        }
    }



    /**
     * Holds the footer's progress indicator and clickable body; onBindViewHolder shows one or the
     * other depending on "more_yn".
     */
    public static class vhFooter extends RecyclerView.ViewHolder {
        public LinearLayout llFooterProgress, llFooterRoot, llFooterBody;
        public ImageView ivFooterAdd;

        public vhFooter(View itemView){
            super(itemView);


            llFooterProgress = (LinearLayout) itemView.findViewById(R.id.llFooterProgress);
            llFooterRoot = (LinearLayout) itemView.findViewById(R.id.llFooterRoot);

            llFooterBody = (LinearLayout) itemView.findViewById(R.id.llFooterBody);

            ivFooterAdd = (ImageView) itemView.findViewById(R.id.ivFooterAdd);
        }
    }


    /**
     * Header holder: it looks up no child views, so its fields stay null and the header shows its
     * layout as inflated.
     */
    public static class vhHeder extends RecyclerView.ViewHolder {
        public LinearLayout llRowRoot, llRowBody, llContents;
        public ImageView ivThingsImage, ivArrow;
        public TextView tvTitle;

        public vhHeder(View itemView){
            super(itemView);
        }
    }
}
