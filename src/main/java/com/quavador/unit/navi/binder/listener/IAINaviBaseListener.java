/*
 * Error codes and texts inherited by the listener interfaces that extend it: 0 is success, 10000
 * to 10003 are general failures, and 11000 marks where business codes start.
 */
package com.quavador.unit.navi.binder.listener;

public interface IAINaviBaseListener {
    int NO_ERROR = 0;
    String NO_ERROR_INFO = "success";

    int NETWORK_ERR = 10000;
    String NETWORK_ERR_INFO = "network abnormal";

    int LOCATED_ERR = 10001;
    String LOCATED_ERR_INFO = "located failed";

    int OTHER_ERR = 10002;
    String OTHER_ERR_INFO = " other err";

    int INVALID_PARAM = 10003;
    String INVALID_PARAM_INFO = " invalid param err";

    int BASE_ERR = 11000;
    String BASE_ERR_INFO = "for business code";

    /**
     * Same value as the first code in each extending interface.
     */
    int ALONGROUTE_TO_NEARBY = 11001;
    String ALONGROUTE_TO_NEARBY_INFO = "along route 2 nearby";

}
