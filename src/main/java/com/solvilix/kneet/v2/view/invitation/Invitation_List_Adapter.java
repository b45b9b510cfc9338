/*
 * Shows a list of string-keyed maps in a RecyclerView as header, item or footer rows, each
 * inflated from a layout id given to the constructor. getItemViewType picks the row kind from the
 * position and the header and footer flags, onCreateViewHolder inflates the matching layout into a
 * holder, and onBindViewHolder fills item rows from the map at that position. The OK and cancel
 * views of each item row report the row position to the List_Interface callback. Header and footer
 * rows take up entries of the same list, and the list passed in is kept by reference.
 */
package com.solvilix.kneet.v2.view.invitation;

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
import com.solvilix.kneet.v2.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Invitation_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private int mListLayoutHead;
	private int mListLayoutItem;
	private int mListLayoutFooter;
	
	private Util util = new Util();
	/**
	 * The constructor replaces this empty list with the caller's list, so the owner and the
	 * adapter share one instance.
	 */
	private ArrayList<HashMap<String, Object>> alTotalList = new ArrayList<HashMap<String, Object>>();
	
	private Boolean bSend = false;
	private LayoutInflater inflater;
	private List_Interface mAdapterCallback;
	
	private static final int MSG_COM_GROUPS_DEVICES2 = 1;
	
	private String sHTTP_dvcgrp_id = "";
	private String sHTTP_device_id = "";
	private int iType=0;
	private int iSetType = 0;
	
	private Boolean bListCheck = false;
	/**
	 * When true, position 0 is a header row; when bFooterCheck is true, the last position is a
	 * footer row. getItemViewType reads both flags on every call, so rows already laid out keep
	 * their old type until the adapter is notified of a change.
	 */
	private Boolean bHeaderCheck = false;
	private Boolean bFooterCheck = false;
	private int iFooterCnt = -1;
	
	/**
	 * getItemViewType returns these values and onCreateViewHolder matches on them; any other value
	 * makes onCreateViewHolder throw.
	 */
	public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;
    public final static int TYPE_FOOTER = 2;
    
	/**
	 * The header and footer layout ids are inflated only if the matching flag makes
	 * getItemViewType return that type.
	 */
	public Invitation_List_Adapter(Context tContext, int headerLayoutItem, int listLayoutItem, int footerLayoutItem, ArrayList<HashMap<String, Object>> alTmp, List_Interface mAdapterCallback){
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
	
	public void setListCheck(boolean bVal){
		bListCheck = bVal;
	}
	public boolean getListCheck(){
		return bListCheck;
	}
	public void setHeaderCheck(boolean bVal){
		bHeaderCheck = bVal;
	}
	public boolean getHeaderCheck(){
		return bHeaderCheck;
	}
	public void setFooterCheck(boolean bVal){
		bFooterCheck = bVal;
	}
	public boolean getFooterCheck(){
		return bFooterCheck;
	}
	
	/**
	 * Header and footer count here because they take up list entries. For example, 5 maps with
	 * both flags set give a header at 0, items at 1 to 3 and a footer at 4.
	 */
	public int getItemCount() {
	    return alTotalList.size();
	}
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder;
	    if (viewType == TYPE_ITEM){
	    	View view =  LayoutInflater.from(parent.getContext()).inflate(mListLayoutItem, parent, false);
	    	holder = new vhItem(view);
	    } else if(viewType == TYPE_HEADER) {
	    	View view =  LayoutInflater.from(parent.getContext()).inflate(mListLayoutHead, parent, false);
	    	holder = new vhHeder(view);
	    } else if(viewType == TYPE_FOOTER) {
	    	View view =  LayoutInflater.from(parent.getContext()).inflate(mListLayoutFooter, parent, false);
	    	holder = new vhFooter(view);
	    } else {
	    	// Reached only if getItemViewType returns a value other than the three constants.
	    	throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	    }
	    return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	try{
	    	HashMap<String, Object> hmItem = new HashMap<String,Object>();
	    	// The map at this position is read for every row kind, so a header or footer row still
	    	// needs a map in the list.
	    	hmItem = alTotalList.get(position);
	    	
	    	if(holder instanceof vhItem){
		    	vhItem vhItemView = (vhItem) holder;
		    	
		    	String sHTTP_homegrp_id = util.null2string(hmItem.get("homegrp_id"));
		    	String sHTTP_target_email = util.null2string(hmItem.get("target_email"));
		    	String sHTTP_nickname = util.null2string(hmItem.get("nickname"));
		    	String sHTTP_image_file_name = util.null2string(hmItem.get("image_file_name"));
		    	String sHTTP_homegrp_name = util.null2string(hmItem.get("homegrp_name"));
		    	String sHTTP_authorization_question = util.null2string(hmItem.get("authorization_question"));
		    	
		    	// 이미지 표현
		    	util.setRefreshImage(mContext, sHTTP_image_file_name, vhItemView.ivBodyImage);
		    	
		    	vhItemView.tvBodyBody.setText(sHTTP_nickname);
		    	
		        // The position is stored on the view at bind time and read back in onClick. Action
		        // code 1 reports OK and code 2 reports cancel, each with that position.
		        vhItemView.tvCmdOk.setTag(position);
		    	vhItemView.tvCmdOk.setOnClickListener(new View.OnClickListener() {
		            private Intent intent;
		            int iTag = 0;
		            @Override
		            public void onClick(View v) {
		            	iTag = (int) v.getTag();
		            	mAdapterCallback.onCallAction(1,iTag);
		            }
		        });
		        
		    	vhItemView.tvCmdCancel.setTag(position);
		    	vhItemView.tvCmdCancel.setOnClickListener(new View.OnClickListener() {
		            private Intent intent;
		            int iTag = 0;
		            @Override
		            public void onClick(View v) {
		            	iTag = (int) v.getTag();
		            	mAdapterCallback.onCallAction(2,iTag);
		            }
		        });
		    	
		    	// 밑줄
	    		util.getViewUnderline(vhItemView.tvCmdOk);
	    		util.getViewUnderline(vhItemView.tvCmdCancel);
				
		    } else if (holder instanceof vhHeder) {
		    	vhHeder heder = (vhHeder) holder;
		    } else if (holder instanceof vhFooter) {
		    	vhFooter footer = (vhFooter) holder;
		    }
	    	// Every row kind, including header and footer, gets its whole map as the root view's
	    	// tag.
	    	holder.itemView.setTag(hmItem);
	    
    	} catch (Exception ex){
    		ex.printStackTrace();
    	}

    }

    /**
     * Unlike getItemViewType, this ignores bHeaderCheck.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
    	// header
        if (getHeaderCheck() && position == 0) { 
        	return TYPE_HEADER; 
        	
        } else if (getFooterCheck() && position == getItemCount() -1){ // footer
        	return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * No views are looked up here, so llHeaderRoot and llHeaderBody stay null.
     */
    public static class vhHeder extends RecyclerView.ViewHolder {
    	public LinearLayout llHeaderRoot;
    	public LinearLayout llHeaderBody;
    	public vhHeder(View itemView){
    		super(itemView);
    	}
    }
    
    public static class vhFooter extends RecyclerView.ViewHolder {
    	public LinearLayout llFooterRoot;
    	public vhFooter(View itemView){
    		super(itemView);
    		try{
    			llFooterRoot = (LinearLayout) itemView.findViewById(R.id.llFooterRoot);
			} catch(Exception ex){
				ex.printStackTrace();
			}
    	}
    }
    
    public static class vhItem extends RecyclerView.ViewHolder {
    	public LinearLayout llRowRoot;
    	public LinearLayout llRowBody;
    	public LinearLayout llRowBody_Body;
		public LinearLayout llRowBody_Cmd;
    	public ImageView ivBodyImage;
    	public TextView tvBodyTitle;
    	public TextView tvBodyBody;
		public TextView tvCmdOk;
		public TextView tvCmdCancel;
	    
    	/**
    	 * findViewById returns null for any id missing from the inflated layout, which leaves that
    	 * field null.
    	 */
    	public vhItem(View itemView){
    		super(itemView);
    		try{
				llRowRoot = (LinearLayout) itemView.findViewById(R.id.llRowRoot);
	    		llRowBody = (LinearLayout) itemView.findViewById(R.id.llRowBody);
	    		llRowBody_Body = (LinearLayout) itemView.findViewById(R.id.llRowBody_Body);
				llRowBody_Cmd = (LinearLayout) itemView.findViewById(R.id.llRowBody_Cmd);
	    		ivBodyImage = (ImageView)itemView.findViewById(R.id.ivBodyImage);
	    		tvBodyTitle = (TextView)itemView.findViewById(R.id.tvBodyTitle);
		    	tvBodyBody = (TextView)itemView.findViewById(R.id.tvBodyBody);
				tvCmdOk = (TextView)itemView.findViewById(R.id.tvCmdOk);
				tvCmdCancel = (TextView)itemView.findViewById(R.id.tvCmdCancel);
			} catch(Exception ex){
				ex.printStackTrace();
			}
    	}
    }
    
    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public ArrayList<HashMap<String, Object>> getAlhmVal(){
    	return this.alTotalList;
    }
	
}
