/*
 * Callback that hands a single Response to its implementer.
 */
package com.solvilix.kneet.v2.common.c_interface;

import com.solvilix.kneet.v2.common.http.Response;

public interface OnDataSendToReslut {
	void resultResponse(Response response);

}
