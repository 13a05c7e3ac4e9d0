/*
 * Holds constants: three endpoint URLs of a separate admission portal, a login URL among them, and
 * the parameter-name strings used with them. KEY_ values are the names that appear in data, and
 * several differ from their constant names.
 */
package in.elviria.schoolmanager;

public class Config {
    //Login url where JSON data will be sending
    public static final String LOGIN_URL = "https://admission-portal.example/user_login.php";
    public static final String POST_FORM = "https://admission-portal.example/post_form.php";
    public static final String getformno="https://admission-portal.example/getformno.php";
    public static final String prepostdetails="https://admission-portal.example/prepostdetails.php";

    /**
     * The string, not the constant name, is the wire key: for example KEY_clss is "std_clss",
     * KEY_fee is "feereceived", and KEY_ptaken is "pahul_taken".
     */
    public static final String KEY_photoname= "photoname";
    public static final String KEY_email = "email";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_STATE = "state";
    public static final String KEY_CITY = "city";
    public static final String KEY_area = "area";
    public static final String KEY_colony = "colony";
    public static final String KEY_status = "status";
    public static final String KEY_gender = "gender";
    public static final String KEY_clss = "std_clss";
    public static final String KEY_session = "session";
    public static final String KEY_fname = "fathername";
    public static final String KEY_mname = "mothername";
    public static final String KEY_mobile= "mobileno";
    public static final String KEY_stdname = "stdname";
    public static final String KEY_fee= "feereceived";
    public static final String KEY_feeremarks= "feeremarks";
    public static final String KEY_projectname= "projectname";
    public static final String KEY_formno = "formno";
    public static final String KEY_pspeak= "speak";
    public static final String KEY_pread= "read";
    public static final String KEY_pwrite= "write";
    public static final String KEY_understand= "understand";
    public static final String KEY_ptaken = "pahul_taken";
    public static final String KEY_pnttaken= "pahul_nottaken";
    public static final String KEY_pwillingto= "pahul_willingto";
    public static final String KEY_volenturename= "volenturename";
    public static final String KEY_schoolname= "schoolname";

    //  Responsel from server will be shown using this TAG
    public static final String TAG_RESPONSE = "ErrorMessage";
}
