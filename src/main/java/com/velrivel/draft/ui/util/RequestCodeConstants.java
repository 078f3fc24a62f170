/*
 * Integer codes that tag activity launches and permission requests so each result can be matched
 * back to its origin.
 */
package com.velrivel.draft.ui.util;

public interface RequestCodeConstants {

    int PAY_PAL_REQUEST_CODE = 51241;
    int QUARIRIX_PAY_PAL_REQUEST_CODE = 32432;
    int TICKET_REQUEST_CODE = 972;

    /**
     * All ten codes here are distinct, so adding one must avoid reusing a value.
     */
    int PERMISSION_SHOW_AGE_REQUEST_CODE = 126;
    int PERMISSION_DEPOSIT_REQUEST_CODE = 125;

    int RC_DEPOSIT_MONEY_ACTIVITY = 1234;
    int RC_START_UPCOMING_VIEW = 1051;
    int RC_START_BULK_ENTRY = 345;
    int RC_CAMERA_PERMISSION = 1050;
    int RC_LOCATION_PERMISSION = 1031;
}
