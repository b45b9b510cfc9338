/*
 * Wraps preference storage behind typed getters and setters, one key per value, and delegates to
 * the put and get methods of BaseDefaultSharedPreferences. GCMRegistrater reads the unregister
 * flag so that the GCM unregister runs once, and it writes the registration id after a successful
 * register.
 */
package com.solvilix.kneet.v2.common.gcm.service;

import android.content.Context;

import com.solvilix.kneet.v2.common.gcm.support.BaseDefaultSharedPreferences;

/**
 * Persists the GCM registration id, push date, monthly push receive flag,
 * term id and the one-time unregister flag.
 */
public class GcmSharedPreferences extends BaseDefaultSharedPreferences {
    /**
     * These key names are the stored identifiers; renaming one loses access to values saved under
     * the old key.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_PUSH_DATE_ID = "push_date";
    private static final String PROPERTY_THIS_MONTH_PUSH_RECEIVE_ID = "this_month_push_receive";
    private static final String PROPERTY_TERM_ID = "term_id";
    private static final String PROPERTY_UN_REG_YN = "un_reg_yn";
    
    public GcmSharedPreferences(Context context) {
        super(context);
    }

    public void setRegistrationID(String reg_id) {
        put(PROPERTY_REG_ID, reg_id);
    }

    public String getRegistrationID() {
    	return get(PROPERTY_REG_ID);  
    }
    
    /**
     * True only when the stored id is non-null and non-empty, so an empty string counts as not
     * registered.
     */
    public Boolean isRegistrationID() {
    	return (getRegistrationID() != null && getRegistrationID().length() > 0) ?  true :  false;  
    }

    public void setPushDate(String Date) {
        put(PROPERTY_PUSH_DATE_ID, Date);
    }

    public String getPushDate() {
    	return get(PROPERTY_PUSH_DATE_ID); 
    }
    
    public void setThisMonthPushReceive(Boolean Check) {
        // Check is unboxed, so passing null throws a NullPointerException.
        put(PROPERTY_THIS_MONTH_PUSH_RECEIVE_ID, Check.booleanValue());
    }

    public Boolean isThisMonthPush() {
    	// Defaults to false when nothing has been stored.
    	return get(PROPERTY_THIS_MONTH_PUSH_RECEIVE_ID, false);
    }
    
    public void setTermID(String term_id) {
        put(PROPERTY_TERM_ID, term_id);
    }
    
    public String getTermID() {
    	return get(PROPERTY_TERM_ID); 
    }
    
    
    public void setUnRegYN(String UnRegYN) {
        put(PROPERTY_UN_REG_YN, UnRegYN);
    }
    
    /**
     * GCMRegistrater treats a null result as not yet unregistered and stores "Y" after the first
     * successful unregister.
     */
    public String getUnRegYN() {
    	return get(PROPERTY_UN_REG_YN); 
    }
}
