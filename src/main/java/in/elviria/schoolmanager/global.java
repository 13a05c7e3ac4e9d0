/*
 * Holds app-wide state as public static fields that other screens read directly: the logged-in
 * student, school, database and user type, plus school settings and links. The instance setters
 * write those same static fields, so a value set through any instance is seen everywhere.
 * get_session sends the student, school, database and user type to the session endpoint on a
 * background thread. It later stores the reply's start and end months in sessionFrom and
 * sessionTo, and until that reply arrives those two fields keep their earlier values.
 */
package in.elviria.schoolmanager;

import android.os.AsyncTask;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class global {
    public static String getSessionFrom() {
        return sessionFrom;
    }

    public static void setSessionFrom(String sessionFrom) {
        global.sessionFrom = sessionFrom;
    }


    static public String sessionFrom;

    public static String getSessionTo() {
        return sessionTo;
    }

    public static void setSessionTo(String sessionTo) {
        global.sessionTo = sessionTo;
    }

    static public String sessionTo;
    static public String connctdb;
    static public String studentID;
    static public String schoolId;
    static public String module_name;
    static public String demopassword;
    /**
     * Usertype and usertype are two separate fields that differ only in case; setusetype fills the
     * first, setUSERTYPE the second, and the leave screen reads usertype.
     */
    static public String Usertype;
    static public String usertype;
    static public String schoolno;

    static public String finalResult;
    /**
     * Endpoint that get_session posts to; its reply is parsed as a JSON array of objects holding
     * start_month and end_month.
     */
    static public String urlSession = "https://www.schoolapp.example/current_session.php";
    static public String school_names;
    static public String logo_name;
    static public String logo_name_display;
    static public String splash_screen;
    static public String animated_img;
    static public String loginas;
    static public String animated_logo;
    static public String media_gallery;
    static public String photo_gallery;
    static public String toppers;
    static public String download;
    static public String notice;
    static public String school_at_a_glance;
    static public String vdo_gallery;
    static public String web_sub_domain;
    static public int integer_module;

    /**
     * Although this is an instance method, it assigns a static field through this, as do the other
     * setters below, so every instance and every reader of global shares the one value.
     */
    public void setDemopassword(String demopassword) {
        this.demopassword = demopassword;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setdb(String db) {
        this.connctdb = db;

    }

    public void setusetype(String Usertype) {
        this.Usertype = Usertype;
    }

    public void setUSERTYPE(String usertype) {
        this.usertype = usertype;
    }

    public void setstudentSrNo(String studentNumber) {
        this.studentID = studentNumber;
    }

    public void setschoolname(String school_name) {
        this.school_names = school_name;
    }

    public void setschoolnumber(String schoolno) {
        this.schoolno = schoolno;
    }

    public void setschoollogoname(String logo) {
        this.logo_name = logo;
    }

    public void setschoollogodisplay(String logo_name_display) {
        this.logo_name_display = logo_name_display;
    }

    public void setsplashname(String splashname) {
        this.splash_screen = splashname;
    }

    public void setanimatedpath(String animated_img) {
        this.animated_img = animated_img;
    }

    public void setloginas(String login_as) {
        this.loginas = login_as;
    }

    public void setanimatedlogo(String animated_logo) {
        this.animated_logo = animated_logo;
    }

    public void setmediagallery(String media_gallery) {
        this.media_gallery = media_gallery;
    }

    public void setphotogallery(String photo_gallery) {
        this.photo_gallery = photo_gallery;
    }

    public void settopperslink(String toppers) {
        this.toppers = toppers;
    }

    public void setdownloadlink(String download) {
        this.download = download;
    }

    public void setnoticelink(String notice) {
        this.notice = notice;
    }

    public void setSchool_at_a_glance(String school_at_a_glance){
        this.school_at_a_glance = school_at_a_glance;
    }

    public void setVdo_gallery(String vdo_gallery){
        this.vdo_gallery = vdo_gallery;
    }

    public void set_web_sub_domain(String web_sub_domain){
        this.web_sub_domain = web_sub_domain;
    }

    /**
     * The Integer is unboxed into the int field, so passing null throws NullPointerException.
     */
    public void set_integer_module_id(Integer integer_module_id){
        this.integer_module = integer_module_id;
    }

    /**
     * One client and one parameter map serve every call; each request overwrites the four keys it
     * puts rather than starting from an empty map.
     */
    public static HttpParse httpParse = new HttpParse();
    public static HashMap<String, String> hashMap = new HashMap<>();


    static public Calendar startDate;
    static public Calendar endDate;
    static public String selectdate;

    /**
     * Returns at once: the request runs in doInBackground, and the reply is parsed in
     * onPostExecute on the main thread, which is where sessionFrom and sessionTo change.
     */
    public static void get_session(final String studentSrNo, final String schoolId, final String connectDb, final String userType) {

        class getSessiondata extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                // A reply that is not a JSON array, or an element lacking either key, throws here
                // and is ignored, keeping whatever the session fields held, including values set
                // by earlier elements.
                try {

                    // Converting the string to jsonarray
                    JSONArray array = new JSONArray(httpResponseMsg);

                    //traversing through the json array
                    for (int i = 0; i < array.length(); i++) {

                        //getting json object from the index
                        JSONObject jsonObject = array.getJSONObject(i);

                        //getting the session start and end month from the object
                        String startMonth = jsonObject.getString("start_month");
                        String endMonth = jsonObject.getString("end_month");

                        // Each element overwrites both fields, so the last one wins; for
                        // [{"start_month":"4","end_month":"3"}] sessionFrom becomes "4" and
                        // sessionTo "3", and an empty array changes nothing.
                        global.setSessionFrom(startMonth);
                        global.setSessionTo(endMonth);
                    }

                } catch (JSONException e) {

                }

            }

            @Override
            protected String doInBackground(String... params) {

                // params arrive in the order given to execute: student number, school id,
                // database, user type.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);

                // The raw reply is also kept in the static finalResult before being handed to
                // onPostExecute.
                finalResult = httpParse.postRequest(hashMap, urlSession);

                return finalResult;
            }
        }

        getSessiondata getSessiondata = new getSessiondata();

        getSessiondata.execute(studentSrNo, schoolId, connectDb, userType);


    }

}
