/*
 * Turns an Android ContactsContract phone type code into display text for that number kind. The
 * caller's Resources supplies localized strings for each standard type. A custom type returns the
 * caller's own label unchanged, and any code with no case falls back to an "unknown" string.
 */
package com.velrivel.draft.support;

import android.content.res.Resources;
import android.provider.ContactsContract;

import com.velrivel.draft.R;

public class PhoneNumberUtils {

    /**
     * label is read only when type is TYPE_CUSTOM; for every other code it is ignored, so callers
     * may pass null there. The result comes directly from whichever case matches, with no further
     * processing.
     */
    public static String stringFromType(Resources resources, int type, String label) {

        switch (type) {
            // The custom label is returned as given and is not localized; if label is null, the
            // result is null.
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
                return label;
            // Each standard type has its own string resource, so the text follows the device
            // locale; the 21 cases here are the only codes that get a specific label.
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return resources.getString(R.string.phone_type_assistant);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return resources.getString(R.string.phone_type_callback);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                return resources.getString(R.string.phone_type_car);
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return resources.getString(R.string.phone_type_company_main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return resources.getString(R.string.phone_type_fax_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return resources.getString(R.string.phone_type_fax_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return resources.getString(R.string.phone_type_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                return resources.getString(R.string.phone_type_isdn);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                return resources.getString(R.string.phone_type_main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                return resources.getString(R.string.phone_type_mms);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return resources.getString(R.string.phone_type_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return resources.getString(R.string.phone_type_other);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return resources.getString(R.string.phone_type_other_fax);
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return resources.getString(R.string.phone_type_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                return resources.getString(R.string.phone_type_radio);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                return resources.getString(R.string.phone_type_telex);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                return resources.getString(R.string.phone_type_tty_tdd);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return resources.getString(R.string.phone_type_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return resources.getString(R.string.phone_type_work_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return resources.getString(R.string.phone_type_work_pager);
            // Reached for any code without a case, for example -1, and always returns the
            // phone_type_unknown string and never null.
            default:
                return resources.getString(R.string.phone_type_unknown);
        }
    }
}
