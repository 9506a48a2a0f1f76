/*
 * Holds app-wide settings as static fields, including server endpoint paths, layout sizes, number
 * separators and transient shared data, and tracks how long the app stays paused. The Application
 * subclass records itself in onCreate so that getInstance can return it, and it builds a single
 * Volley request queue on first use. Activities call onActivityPaused and onActivityResumed with a
 * name each. A pause starts a fresh OnPauseCounter; a resume stops it and drops the counter when
 * the same activity returns after more than maxonPauseTime and the pause was not deliberate.
 */
package com.jalvario.base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalvario.global.OnPauseCounter;
import com.jalvario.variable.VarDataWajah;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalConf extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application
     * object is created.
     */
    private static LocalConf singleton;
    /**
     * The base address can be replaced at launch through the richabsensi.mainUrl system property.
     * The endpoint strings that follow hold only paths, with no scheme or host.
     */
    public static String mainUrl = System.getProperty("richabsensi.mainUrl", "https://api.attendance-service.example/");
    public static String login = "submitIDOffice";
    public static String getPegawai = "option-helper/getListPegawai";
    public static String getListKota = "option-helper/getListKotaKantor";
    public static String otp = "submitOTP";
    public static String detailabsensi = "laporan-absensi/detailLaporanAbsensi";
    public static String laporanabsensi = "laporan-absensi/laporanAbsensi";
    public static String uploadfotoabsen = "absensi/uploadFotoAbsen";
    public static String uploadfotoizin = "absensi/uploadBuktiIzin";
    public static String alasanpulangcepat = "absensi/submitAlasanPulangCepat";
    public static String alasanTerlambat = "absensi/submitAlasanTerlambat";
    public static String submitIzin = "absensi/submitIzin";
    public static String absenMasuk = "absensi/submitAbsenMasuk";
    public static String absenPulang = "absensi/submitAbsenPulang";
    /**
     * The current pause counter. It is null until the first pause, and it is set back to null when
     * a timeout is detected on resume.
     */
    public static OnPauseCounter op;
    /**
     * Threshold compared with op.getTime() on resume. Only a time strictly above it counts as a
     * timeout, so a time equal to it does not.
     */
    public static int maxonPauseTime = 30;
    static boolean isPaused;
    /**
     * When true, a resume skips the timeout branch even if the limit was passed.
     */
    public static boolean isPausedonPurpose = false;

    public static LocalConf getInstance() {
        return singleton;
    }

    private RequestQueue requestQueue;

    /** One request queue for the whole app, started on first use. */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public static Bitmap temp_bitmap;
    public static String folder = "RichAbsensi";
    public static String registerFace = "absensi/accessRegisterFaceRecognition";
    public static String accessCheck = "accessCheck";
    public static JSONObject isianSurvey = new JSONObject();
    public static String decimalSeparator = ".";
    public static String decimalDisplaySeparator = ".";
    public static String thousandSeparator = ",";
    public static String thousandDisplaySeparator = ",";
    public static int indexnotif = 0;
    public static int indextemp = 0;
    public static boolean ModeDebug = true;
    public static String dialog_list_code = "dialoglist";
    public static String dialog_list_item = "dialoglistitem";
    public static VarDataWajah dataUserChoosen;
    public static String tokenfirebase = "-";
    public static final String TAG = LocalConf.class.getSimpleName();
    public static boolean candosomework = false;
    public static JSONObject infoversion = new JSONObject();
    public static JSONArray infochangelog = new JSONArray();
    public static int table_x = 0;
    public static int table_y = 0;
    public static String table_tag_y = "";
    public static String eventName = "broadcastevent";
    public static int maxPhoneLength = 16;
    public static int shellYsize = 90;
    public static int shellXsize = 90;
    public static int shellXseparatorsize = 50;
    /**
     * Name of the activity that last paused, or of one that resumed after a different activity
     * paused. It is compared with the resuming name to decide whether the timeout check applies.
     */
    static String tempact;
    public static int shellYseparatorsize = 130;
    public static float shelltextSize = 23;
    public static int shelltextheight = 30;
    public static int tombolYsize = 100;
    public static int tombolXsize = 100;
    public static int startx = 0;
    public static int starty = 0;
    public static int skalameter = 50;
    /** Office chosen on Login (or the stored one when the access check asks for a code), sent with the one-time code. */
    public static String idKantor = "";
    /** Largest distance in metres from the office point at which attendance is allowed. */
    public static int jarakAbsensi = 50;

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
    }

    public static void onActivityResumed(String tempac, Activity ac) {
        // Any exception in the resume handling is caught and ignored, so it does not reach the
        // calling activity.
        try {
            isPaused = false;
            Log.i("Session","On Resume "+tempac);
            if (op != null) {
                Log.i("Session","On Resume");
                // The counter is stopped before its time is read and compared below.
                setCounterCancelled();
                // The elapsed time is checked only when the activity that paused is the one coming
                // back. For example, with maxonPauseTime 30 and no deliberate pause, getTime 31
                // sets op to null, while getTime 30 takes the else branch.
                if (tempact.equals(tempac)) {
                    Log.i("Session","check Activity timeout "+op.getTime()+" :: "+maxonPauseTime+" :: "+isPausedonPurpose);
                    if (op.getTime() > maxonPauseTime && !isPausedonPurpose) {
                        Log.i("Session","Session Timeout Call MainActivity");
                        op = null;
                        if (!tempac.equals("splashscreen")){

                        }
                    } else {
                        Log.i("Session","Session Timeout Not Time Out Call MainActivity");
                        setCounterCancelled();
                    }
                } else {
                    // A different activity has resumed: the counter's t is cancelled if present
                    // and this name becomes the new reference, while op itself stays in place.
                    if (op.t != null)
                        op.t.cancel();
                    tempact = tempac;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the pausing activity and replaces any running counter with a new one for it.
     */
    public static void onActivityPaused(String tempac) {
        tempact = tempac;
        isPaused = true;
        Log.i("Session","On Pause Called "+tempac);
        setNewCounter(tempact);
    }

    private static void setNewCounter(String Activityname) {
        // The old counter's t is cancelled before op is overwritten, because this class can no
        // longer reach the old object afterwards.
        if (op != null) {
            if (op.t != null)
                op.t.cancel();
        }
        op = new OnPauseCounter(Activityname);
        op.execute();
    }

    /**
     * Calls cancel(true) on the current counter, and does nothing when there is none.
     */
    public static void setCounterCancelled() {
        if (op != null) {
            Log.i("Session","OP Cancelled");
            op.cancel(true);
        }
    }

    public static void setCounterResume() {
        // Acts only while paused with a counter present, and passes false to cancel, where
        // setCounterCancelled passes true.
        if (op != null && isPaused) {
            Log.i("Session","OP Resume");
            op.cancel(false);
        }
    }
}
