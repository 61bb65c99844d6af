/*
 * Connects the U8SDK host to Facebook and Google sign-in, Google Play in-app billing, AppsFlyer
 * and Facebook event tracking, IgawLiveOps and the Glink cafe. initSDK reads the configuration and
 * installs an activity callback that routes permission, login and billing results. checkEdition,
 * or a granted result from the permission screen, then runs aginInit, which builds every
 * third-party client; sign, pay and the tracking methods depend on those objects, so aginInit must
 * run first. Purchases are kept in purchaseData and dataSignature until the pay server answers
 * SUCCESS and the item is consumed. gameServerId and gameRoleId come from submitsdkExtraData and
 * are copied into each login result.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.naver.glink.android.sdk.Glink;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KrSdk implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Single shared instance, created on the first getInstance call; objects made with the public
     * constructors keep their own separate fields.
     */
    private static KrSdk instance = null;

    /**
     * Configuration filled by parseSDKParams: payUrl is the endpoint reqCharge queries, base64 is
     * the key given to IabHelper, clientId, clientSecret and sdkCafeId go to Glink.init, and
     * appsFlyerLibKey goes to AppsFlyer init.
     */
    private String payUrl;
    private String cafeId;
    private String clientId;
    private String clientSecret;
    private String base64;
    private String appsFlyerLibKey;
    /**
     * Integer form of cafeId; a non-numeric cafeId makes parseSDKParams throw
     * NumberFormatException, which initSDK does not catch.
     */
    private int sdkCafeId;

    private GoogleApiClient mGoogleApiClient;
    /**
     * True only while a user-started Google sign-in is in progress: signIn sets it, and
     * onConnected, a cancelled resolution or an unresolvable error clear it.
     */
    private boolean mShouldResolve = false;
    /**
     * True while a resolution activity is on screen, so onConnectionFailed does not launch a
     * second one.
     */
    private boolean mIsResolving = false;
    private static int RC_SIGN_IN = 10001;
    /**
     * Numeric prefix of the sign argument; it is echoed as "loginType" in every login result.
     */
    private int logintype = 0;
    /**
     * Text after the first underscore of the sign argument.
     */
    private String gameuserId = "";

    // FB
    public static final String FB_MIDDLE_NAME_KEY = "middle_name";
    /**
     * Keys of the account Bundle that updateCallback assembles from the current Facebook profile.
     */
    public static final String FB_LAST_NAME_KEY = "last_name";
    public static final String FB_FIRST_NAME_KEY = "first_name";
    public static final String FB_LINK_URI_KEY = "link_uri";
    public static final String FB_ID_KEY = "id";
    public static final String FB_NAME_KEY = "name";
    public static final String FB_MSG = "msg";
    public static final String FB_ACCESS_TOKEN = "access_token";
    /**
     * Read permissions requested by facebookLogin.
     */
    private static final String[] READ_PERMISSION = {"public_profile", "user_friends", "email"};
    /**
     * Created in aginInit; every Facebook tracking method calls it directly, so calling one before
     * aginInit throws NullPointerException.
     */
    private AppEventsLogger logger;

    /**
     * Graph path that facebookLogout sends a DELETE to, revoking the app's permissions before the
     * local logout.
     */
    private static final String GRAPH_PATH = "me/permissions";
    /**
     * Used both as the boolean key read from the Graph response and as a content-type value in
     * tracked events.
     */
    private static final String SUCCESS = "success";
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;

    /**
     * The purchase waiting for server confirmation, empty when none is pending; pay resends it
     * instead of opening a new purchase, and only a successful consume clears it.
     */
    private String purchaseData = "";
    private String dataSignature = "";
    private String myIMEI;
    /**
     * Read from Settings.Secure.ANDROID_ID in aginInit; it is sent as "gameuserId" in login
     * results and set as the IgawCommon user id, and stays null until aginInit runs.
     */
    private String androidId;
    /**
     * Set by submitsdkExtraData and copied into later login results; both stay empty until the
     * first report.
     */
    private String gameServerId = "";
    private String gameRoleId = "";
    /**
     * Runtime permissions checked by checkEdition on Android M and above and requested by
     * startPermissionsActivity; checkNeverShow inspects the same three.
     */
    private String[] sdkGamePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS,
    };

    /**
     * Built in init; checkEdition uses it, so init must run before checkEdition.
     */
    private PermissionsChecker mChecker;

    public static KrSdk getInstance() {
        if (instance == null) {
            instance = new KrSdk();
        }
        return instance;
    }

    public KrSdk() {
    }

    public KrSdk(Activity activity) {
    }

    /**
     * Only parses the configuration and registers callbacks; the third-party clients are built
     * later by aginInit.
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        init();
    }

    private void parseSDKParams(SDKParams params) {
        payUrl = params.getString("Google_PAY_URL");
        cafeId = params.getString("cafeId");
        clientId = params.getString("clientId");
        clientSecret = params.getString("clientSecret");
        base64 = params.getString("Google_base64");
        appsFlyerLibKey = params.getString("AppsFlyerLibKey");
        sdkCafeId = Integer.parseInt(cafeId);

    }

    /**
     * Any exception here is printed and swallowed, leaving mChecker or the activity callback
     * unset.
     */
    private void init() {
        try {

            mChecker = new PermissionsChecker(U8SDK.getInstance().getContext());

            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                // Resumes IgawLiveOps each time the host activity resumes.
                public void onResume() {
                    super.onResume();
                    IgawLiveOps.resume(U8SDK.getInstance().getContext());
                }

                // Disconnects the Google client when the activity stops; signIn reconnects it on
                // the next call because it connects whenever the client is neither connected nor
                // connecting.
                public void onStop() {
                    super.onStop();
                    if (mGoogleApiClient != null) {
                        mGoogleApiClient.disconnect();
                    }
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                }

                // All activity results arrive here: REQUEST_CODE (0) from the permission screens,
                // REQUEST_CODE_GOOGLE_LOGIN (5) from Google resolutions, and RC_REQUEST (1001)
                // from the billing flow.
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // A denial goes to checkNeverShow; any other result runs the same startup as
                    // the granted branch of checkEdition: aginInit, then PermissionEnd to Unity,
                    // then the activated-app event.
                    if (requestCode == REQUEST_CODE) {
                        if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                            myStartAppSettings();
                        } else {
                            aginInit();
                            U8SDK.getInstance().CallUnity("PermissionEnd", "true");

                            FacebookTrackingTask fbts = new FacebookTrackingTask();
                            fbts.execute("");

                        }
                    }

                    // Every result, whatever its code, is also forwarded to Facebook's callback
                    // manager; this is how a Facebook login reaches the callback registered in
                    // facebookLogin.
                    facebookOnResult(requestCode, resultCode, data);
                    // After a Google resolution, a non-OK result clears mShouldResolve, so if the
                    // reconnect fails again onConnectionFailed only reports code 5 to the host
                    // instead of reopening the resolution.
                    if (requestCode == REQUEST_CODE_GOOGLE_LOGIN) {
                        if (resultCode != Activity.RESULT_OK) {
                            mShouldResolve = false; // 点击取消不再登录
                        }
                        mIsResolving = false;
                        mGoogleApiClient.connect();
                    } else if (requestCode == RC_REQUEST) {
                        if (mHelper == null) return;
                        // 必须调用这个，将result通知给mHelper，用于后续的操作
                        mHelper.handleActivityResult(requestCode, resultCode, data);
                    }
                }

            });



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects "<type>_<userId>": "2_abc" gives logintype 2 and gameuserId "abc", and "1_12_3"
     * splits at the first underscore into 1 and "12_3". Input with no underscore throws
     * StringIndexOutOfBoundsException from substring(0, -1), and a non-numeric prefix throws
     * NumberFormatException.
     */
    public void sign(String customData) {
        String gameLoginType = customData.substring(0, customData.indexOf("_"));
        gameuserId = customData.substring(customData.indexOf("_") + 1, customData.length());
        logintype = Integer.parseInt(gameLoginType);
        // Types 1 and 4 both use Facebook, 2 and 5 both use Google, and 3 logs in as a tourist;
        // any other value does nothing, so the host gets no login callback.
        switch (logintype) {
            case 1:
                facebookLogin();
                break;
            case 2:
                checkGooglePlayServices();
                signIn();
                break;
            case 3:
                touristLogin();
                break;
            case 4:
                facebookLogin();
                break;
            case 5:
                checkGooglePlayServices();
                signIn();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the Glink cafe home; every successful login path ends by calling this.
     */
    public void cafeHome() {
        Glink.startHome(U8SDK.getInstance().getContext());

    }

    /**
     * Shows the Play Services error dialog when services are missing, but does not stop sign,
     * which calls signIn right afterwards.
     */
    private void checkGooglePlayServices() {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(U8SDK.getInstance().getContext());
        if (errorCode != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, U8SDK.getInstance().getContext(), REQUEST_CODE_GOOGLE_LOGIN);
            dialog.show();
        }
    }

    /**
     * Three cases: an idle client sets mShouldResolve and connects, with the outcome arriving in
     * onConnected or onConnectionFailed; a connected client reports the login at once; a
     * connecting or null client does nothing.
     */
    public void signIn() {
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mShouldResolve = true;
            mGoogleApiClient.connect();
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            showSignedInUI();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mShouldResolve = false;
        showSignedInUI();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!mIsResolving && mShouldResolve) {
            if (result.hasResolution()) {
                try {
                    // Starts the resolution activity, whose result comes back through
                    // onActivityResult with code 5 and triggers a reconnect; if the intent cannot
                    // be sent, it clears the flag and retries the connection at once.
                    result.startResolutionForResult(U8SDK.getInstance().getContext(),
                            REQUEST_CODE_GOOGLE_LOGIN);
                    mIsResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    mIsResolving = false;
                    mGoogleApiClient.connect();
                }
            } else {
                showErrorDialog(result);
            }
        } else {
            U8SDK.getInstance().onResult(REQUEST_CODE_GOOGLE_LOGIN, "");
        }
    }

    /**
     * Reports a login only when the Plus API returns a current person; otherwise nothing is sent
     * to the host. The person id is sent as both "token" and "userId", and the account name is
     * sent as "email".
     */
    public void showSignedInUI() {

        Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        if (person != null) {
            JSONObject ext = new JSONObject();

            String personName = person.getDisplayName();
            String url = person.getUrl();
            String token = person.getId();
            String userId = person.getId();
            String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

            if (checkAccountsPermission()) {
                Plus.AccountApi.getAccountName(mGoogleApiClient);
            }

            try {
                ext.put("loginType", String.valueOf(logintype));
                ext.put("personName", personName);
                ext.put("personPhotoUrl", url);
                ext.put("email", email);
                ext.put("token", token);
                ext.put("userId", userId);
                ext.put("gameuserId", androidId);
                ext.put("roleId", gameRoleId);
                ext.put("serverId", gameServerId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same reporting order as the Facebook and tourist paths: onResult(4) first, then the
            // login JSON, then the cafe home.
            U8SDK.getInstance().onResult(4, "");
            U8SDK.getInstance().onLoginResult(ext.toString());
            cafeHome();
        }
    }

    /**
     * Ignores the passed result and checks Play Services availability again; it acts only when
     * services are unavailable. A user-resolvable error shows the platform dialog, whose cancel
     * clears mShouldResolve and reports code 5; any other error does the same at once.
     */
    private void showErrorDialog(ConnectionResult connectionResult) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        int resultCode = apiAvailability.isGooglePlayServicesAvailable(U8SDK.getInstance().getContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(U8SDK.getInstance().getContext(), resultCode, REQUEST_CODE_GOOGLE_LOGIN,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mShouldResolve = false;
                                U8SDK.getInstance().onResult(
                                        REQUEST_CODE_GOOGLE_LOGIN, "");
                            }
                        }).show();
            } else {
                mShouldResolve = false;
                U8SDK.getInstance().onResult(REQUEST_CODE_GOOGLE_LOGIN, "");
            }
        }
    }

    /**
     * Returns true when GET_ACCOUNTS is already granted; otherwise it starts an asynchronous
     * request with REQUEST_CODE and returns false without waiting for the answer.
     */
    private boolean checkAccountsPermission() {
        boolean ispermission = true;
        String[] PERMISSIONS_ACCOUNTS = {
                Manifest.permission.GET_ACCOUNTS,
        };
        int permission = ContextCompat.checkSelfPermission(U8SDK.getInstance().getContext(),
                Manifest.permission.GET_ACCOUNTS);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(U8SDK.getInstance().getContext(), PERMISSIONS_ACCOUNTS, REQUEST_CODE);
            ispermission = false;
        }
        return ispermission;
    }

    /**
     * Stores the order fields that the later tracking reads. Integer.valueOf throws on a price
     * such as "1.5". A pending purchase is resent with opType 2 and the new orderid; only when
     * none is pending is the Play purchase flow launched, with orderid as its extra string and
     * results returning via RC_REQUEST.
     */
    public void pay(PayParams params) {

        goodsId = params.getProductId();  //商品id
        orderid = params.getOrderID();   // 订单id
        proudctName = params.getProductName();  // 商品名称
        String sdkgameprice = params.getPrice();  // 购买金额
        price = Integer.valueOf(sdkgameprice);
        payParams = params;
        if (!purchaseData.isEmpty() && !dataSignature.isEmpty()) {
            PayReqTask payreqtask = new PayReqTask(true, payUrl);
            payreqtask.execute(new String[]{"2", purchaseData, dataSignature, orderid});
        } else {
            mHelper.launchPurchaseFlow(U8SDK.getInstance().getContext(), goodsId,
                    RC_REQUEST, mPurchaseFinishedListener, orderid);
        }
    }

    // ==========_Google_内购=================//
    private IabHelper mHelper;
    /**
     * Fields of the order that pay is handling; the tracking and inventory listeners read them
     * later.
     */
    private String goodsId;
    private String orderid = "";
    private String proudctName;
    private int price;
    private PayParams payParams;
    private static final int RC_REQUEST = 1001;
    /**
     * Runs trackingPay on a background thread and swallows exceptions, so a tracking failure never
     * affects the purchase.
     */
    class PayTrackingTask extends AsyncTask<String, Void, String> {
        private PayParams paramsdata;
        public PayTrackingTask(PayParams params) {
            this.paramsdata = params;
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                trackingPay(paramsdata);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Logs the activated-app event off the main thread; it is started only after aginInit has
     * created logger.
     */
    class FacebookTrackingTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                openTracting();
            } catch (java.lang.IllegalStateException e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    /**
     * Runs mHelperStart in the background, with exceptions printed and ignored.
     */
    class HelperStartSetupTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                mHelperStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Rereads androidId in the background through myGetTelephonyManager.
     */
    class AndroidIdTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                myGetTelephonyManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Disposes the billing helper and nulls it; each billing listener checks for null first, so
     * callbacks that arrive afterwards are ignored.
     */
    protected void onDestroy() {
        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;
    }

    /**
     * A failure, including a cancelled purchase, returns without any report. On success the
     * purchase is stored as pending, sent to the server with opType 1, and the purchase is
     * tracked.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null || result.isFailure()) return;
            if (result.isSuccess()) {
                purchaseData = purchase.getOriginalJson();
                dataSignature = purchase.getSignature();
                PayReqTask payreqtask = new PayReqTask(true, payUrl);
                payreqtask.execute(new String[]{"1", purchaseData, dataSignature, orderid});
                PayTrackingTask payTrackingTask = new PayTrackingTask(payParams);
                payTrackingTask.execute("");
            }
        }
    };
    /**
     * A successful consume clears the pending purchase, so the next pay opens a new flow; after a
     * failed consume the data stays and the next pay resends it with opType 2.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;
            if (result.isSuccess()) {
                purchaseData = "";
                dataSignature = "";
                orderid = "";
            }
        }
    };

    /**
     * Runs after billing setup. It prefers an owned purchase of the current goodsId and otherwise
     * takes the first owned purchase. Anything found is treated as unconsumed and sent with opType
     * 2; orderid is still empty if pay has not run since startup.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (mHelper == null) return;
            if (result.isFailure()) return;
            Purchase gasPurchase = inv.getPurchase(goodsId);
            if (gasPurchase == null && !inv.getAllPurchases().isEmpty()) {
                gasPurchase = inv.getAllPurchases().get(0);
            }
            if (gasPurchase != null) {
                purchaseData = gasPurchase.getOriginalJson();
                dataSignature = gasPurchase.getSignature();
                PayReqTask payreqtask = new PayReqTask(true, payUrl);
                payreqtask.execute(new String[]{"2", purchaseData, dataSignature, orderid});
            }
        }
    };

    /**
     * Sends a purchase to the pay server on a background thread. On a SUCCESS response it consumes
     * a Purchase rebuilt from the outer purchaseData and dataSignature fields, not from the task
     * arguments; any other response leaves the purchase pending.
     */
    class PayReqTask extends AsyncTask<String, Void, String> {

        private boolean showTip = false;
        private String payurl = "";

        public PayReqTask(boolean showTip, String payurl) {
            this.showTip = showTip;
            this.payurl = payurl;
        }

        @Override
        protected void onPreExecute() {
            if (showTip) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... args) {
            // Argument order is opType, purchase JSON, signature, orderid; opType is "1" after a
            // new purchase and "2" when resending a stored or inventory purchase.
            String opType = args[0];
            String purchaseData = args[1];
            String signature = args[2];
            String orderid = args[3];
            return reqCharge(payurl, Integer.valueOf(opType), purchaseData, signature, orderid);
        }

        @Override
        protected void onPostExecute(final String result) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    String reCode = result;
                    if ("SUCCESS".equals(reCode)) {
                        try {
                            // "inapp" is the item type the Purchase is rebuilt with; the
                            // constructor parses purchaseData, and a JSONException skips the
                            // consume.
                            Purchase purchase = new Purchase("inapp", purchaseData,
                                    dataSignature);
                            mHelper.consumeAsync(purchase,
                                    mConsumeFinishedListener);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("googleg", "onPostExecute fail");
                    }
                }
            });
            // Every caller passes showTip true, so the raw server response is always logged here.
            if (showTip) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            Log.e("googleg", " onPostExecute:" + result);

                        } catch (Exception e) {
                        }
                    }
                });
            }

        }
    }

    /**
     * Builds GET parameters from the purchase and the host's channel, user, app and SDK version
     * values, and returns the response body. It returns null when payUrl is null or empty, and ""
     * when any exception occurs while building or sending.
     */
    private String reqCharge(String payurl, int opType, String purchaseData,
                             String signature, String orderID) {

        String result = null;
        if (payurl != null && !TextUtils.isEmpty(payurl)) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                // Appending to an empty StringBuilder turns the number into its decimal text, so
                // opType 2 becomes "2".
                params.put("opType", new StringBuilder().append(opType).toString());
                params.put("purchaseData", purchaseData);
                params.put("signature", signature);
                params.put("orderID", orderID);
                params.put("channelID", new StringBuilder().append(U8SDK.getInstance().getCurrChannel()).toString());
                params.put("userID", new StringBuilder().append(U8SDK.getInstance().getUToken().getUserID()).toString());
                params.put("appID", new StringBuilder().append(U8SDK.getInstance().getAppID()).toString());
                params.put("sdkVersionCode", new StringBuilder().append(U8SDK.getInstance().getSDKVersionCode()).toString());
                params.put("appKey", U8SDK.getInstance().getAppKey());

                result = U8HttpUtils.httpGet(payurl, params);

                Log.d("googleg", "the pay req to u8server response : "
                        + result);
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }

        return result;
    }

    /**
     * Records the server and role ids before dispatching, so later login results carry them. Type
     * 3 tracks entering the game, 2 character creation, 4 a level-up to both AppsFlyer and
     * Facebook, and 10 a VIP level; other types only update the ids.
     */
    public void submitsdkExtraData(UserExtraData extraData) {
        gameServerId = String.valueOf(extraData.getServerID());
        gameRoleId = extraData.getRoleID();

        int type = extraData.getDataType();
        switch (type) {
            case 3:
                loginGameAppFly(extraData);
                break;
            case 2:
                creatRoleAppFly(extraData);
                break;
            case 4:
                roleLeveup(extraData);
                faceBookTrack(extraData);
                break;
            case 10:
                vipTrackingAppFly(extraData);
                break;
            default:

                break;
        }
    }

    /**
     * VIP level "3" sends event "vip_3" with the map {"vip_3": "到达vip3"}.
     */
    public void vipTrackingAppFly(UserExtraData extraData) {

        String vip = extraData.getVipLevel();
        String vipName = "vip_" + vip;
        String vipValue = "到达vip" + vip;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(vipName, vipValue);
        AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext(), vipName, eventValue);
    }

    /**
     * Level "20" passes levelArray and sends "level_20" with value "升级到20级"; level 25 sends
     * nothing. A non-numeric level throws NumberFormatException here, before faceBookTrack runs.
     */
    public void roleLeveup(UserExtraData extraData) {
        String Level = extraData.getRoleLevel();
        int roleLevel = Integer.parseInt(Level);
        String levelName = "level_" + Level;
        String levelValue = "升级到" + Level + "级";
        if (levelArray(roleLevel)) {
            afLevrlTracting(levelName, levelValue);
        }
    }

    /**
     * Price is sent as the text given in PayParams, and the currency is always KRW.
     */
    public void payTrack(PayParams params) {
        String productPrice = params.getPrice();
        String productName = params.getProductName();
        String productId = params.getProductId();

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", productPrice);
        eventValue.put("af_content_type", productName);
        eventValue.put("af_content_id", productId);
        eventValue.put("af_currency", "KRW");

        AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext(), "af_purchase", eventValue);
    }

    public void creatRoleAppFly(UserExtraData extraData) {
        String roleID = extraData.getRoleID();
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_id", roleID);
        AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext(), "create_character", eventValue);
    }

    public void loginGameAppFly(UserExtraData extraData) {
        String roleID = extraData.getRoleID();
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_id", roleID);
        AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext(), "enterinstance", eventValue);
    }

    /**
     * Clears the default account, revokes access and disconnects, but only while the client is
     * connected.
     */
    public void onDisconnectClicked() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
            mGoogleApiClient.disconnect();

        }
    }

    /**
     * Called from aginInit; until it runs callbackManager is null, and facebookLogin and
     * facebookOnResult do nothing.
     */
    public void callFaceBookInit() {
        FacebookSdk.sdkInitialize(U8SDK.getInstance().getContext());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Starts the read-permission login and then registers the callback; the result arrives only
     * after onActivityResult forwards it through facebookOnResult.
     */
    public void facebookLogin() {
        if (callbackManager != null) {
            // Stops the previous tracker before replacing it, so only the newest one stays
            // registered; handleOnDestroy stops that one.
            if (profileTracker != null) {
                profileTracker.stopTracking();
            }
            profileTracker = new ProfileTracker() {
                protected void onCurrentProfileChanged(Profile arg0, Profile arg1) {

                }
            };
            LoginManager.getInstance().logInWithReadPermissions(U8SDK.getInstance().getContext(), Arrays.asList(READ_PERMISSION));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {

                    // Unlike the Google result, this JSON carries no name or email, only the
                    // token, the Facebook user id and the stored ids.
                    AccessToken accessToken = loginResult.getAccessToken();
                    String fbid = accessToken.getUserId();
                    String token = accessToken.getToken();
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("loginType", String.valueOf(logintype));
                        ext.put("token", token);
                        ext.put("userId", fbid);
                        ext.put("gameuserId", androidId);
                        ext.put("roleId", gameRoleId);
                        ext.put("serverId", gameServerId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    U8SDK.getInstance().onResult(4, "");
                    U8SDK.getInstance().onLoginResult(ext.toString());
                    cafeHome();
                    updateCallback();
				}

				@Override
				public void onCancel() {
                    Log.e("google", "login onCancel.");
				}

				@Override
				public void onError(FacebookException error) {
                    Log.e("google", "login onError.");
				}

			});
        }
	}

	/**
	 * Needs both a current Profile and a current AccessToken to fill the account Bundle; when
	 * either is missing it only logs which one.
	 */
	private void updateCallback() {

        Profile profile = Profile.getCurrentProfile();
        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        if (profile != null && accesstoken != null) {
            Bundle accountInfo = new Bundle();
            accountInfo.putString(FB_ACCESS_TOKEN, accesstoken.getToken());
            accountInfo.putString(FB_ID_KEY, Profile.getCurrentProfile().getId());
            accountInfo.putString(FB_FIRST_NAME_KEY, Profile.getCurrentProfile().getFirstName());
            accountInfo.putString(FB_LAST_NAME_KEY, Profile.getCurrentProfile().getLastName());
            accountInfo.putString(FB_MIDDLE_NAME_KEY, Profile.getCurrentProfile().getMiddleName());
            accountInfo.putString(FB_NAME_KEY, Profile.getCurrentProfile().getName());
            accountInfo.putString(FB_LINK_URI_KEY, Profile.getCurrentProfile().getLinkUri().toString());
        } else {
            if (profile == null) {
                Log.e("google", "updateCallback. profile == null");
            }
            if (accesstoken == null) {
                Log.e("google", "updateCallback. accessToken == null");
            }

        }
    }

    /**
     * Acts only when a token with permissions exists. It sends DELETE me/permissions, and logs out
     * locally only when the Graph reply has no error and reports success; a malformed reply leaves
     * the session in place.
     */
    public void facebookLogout() {
        if (isLoggedIn()) {
            GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse graphResponse) {
                    try {
                        if (graphResponse.getError() == null && graphResponse.getJSONObject().getBoolean(SUCCESS)) {
                            LoginManager.getInstance().logOut();
                        }

                    } catch (JSONException e) {

                    }
                }
            };
            GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), GRAPH_PATH, new Bundle(), HttpMethod.DELETE, graphCallback);
            graphRequest.executeAsync();
        }
    }

    public void handleOnDestroy() {
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    private boolean isLoggedIn() {
        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        // A token with an empty permission set counts as logged out.
        return accesstoken != null && !accesstoken.getPermissions().isEmpty();
    }

    /**
     * Hands the result to Facebook only when aginInit has created callbackManager.
     */
    public void facebookOnResult(int requestcode, int resultcode, Intent intent) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestcode, resultcode, intent);
        }
    }

    /**
     * Levels 50, 100, 150, 200, 250 and 300 log Facebook's achieved-level event, and level 50 also
     * logs tutorial completion with the role id; levels 10 to 40 are tracked only by AppsFlyer.
     */
    public void faceBookTrack(UserExtraData extraData) {
        String Level = extraData.getRoleLevel();
        String RoleId = extraData.getRoleID();
        int gameLevel = Integer.parseInt(Level);
        switch (gameLevel) {
            case 50:
                fbTractingLevel(Level);
                tutorialComplete(RoleId);
                break;
            case 100:
                fbTractingLevel(Level);
                break;
            case 150:
                fbTractingLevel(Level);
                break;
            case 200:
                fbTractingLevel(Level);
                break;
            case 250:
                fbTractingLevel(Level);
                break;
            case 300:
                fbTractingLevel(Level);
                break;
            default:
                break;
        }
    }

    public void fbTractingLevel(String Level) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_mobile_level_achieved", Level);
        // Logs the level as a parameter with a value of 0.0.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, 0.0, parameters);
    }

    /**
     * Uses data as both the event name and the single empty parameter key; extraData is not read.
     */
    public void faceBookTrackCustomEvent(UserExtraData extraData, String data) {
        Bundle parameters = new Bundle();
        parameters.putString(data, "");
        logger.logEvent(data, 0.0, parameters);
    }

    /**
     * The price is parsed as a double ("3300" gives 3300.0) and used as the value to sum; the
     * content type and id come from the fields that pay set, and the currency is always KRW.
     */
    public void faceBookPayTrack(PayParams params) {
        String fbPrice = params.getPrice();
        double fbPayPrice = Double.parseDouble(fbPrice);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, proudctName);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, goodsId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "KRW");
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, fbPayPrice, parameters);

    }

    /**
     * Logs the added-payment-info event with the content type set to "success".
     */
    public void faceBookPaySuccessTrack() {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, SUCCESS);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, 0.0, parameters);
    }

    /**
     * Logs the tutorial-completion event with the role id stored under the event's own name.
     */
    public void tutorialComplete(String roleid) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, SUCCESS);
        parameters.putString("fb_mobile_tutorial_completion", roleid);
        logger.logEvent("fb_mobile_tutorial_completion", 0.0, parameters);
    }

    /**
     * Logs an event whose name is also its only parameter key, with an empty value.
     */
    public void registrationInit(String eventNameCompletedRegistration) {
        Bundle parameters = new Bundle();
        parameters.putString(eventNameCompletedRegistration, "");
        logger.logEvent(eventNameCompletedRegistration, 0.0, parameters);
    }

    /**
     * Login without any third-party account: only the login type, androidId and server id are
     * reported, so androidId must already be set by aginInit.
     */
    public void touristLogin() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("loginType", String.valueOf(logintype));
            ext.put("gameuserId", androidId);
            ext.put("serverId", gameServerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        U8SDK.getInstance().onResult(4, "");
        U8SDK.getInstance().onLoginResult(ext.toString());
        cafeHome();
    }

    // =========================== START OF SDK method ===========================
    private static final int REQUEST_CODE = 0;

    /**
     * Opens the permission screen for all three permissions; its answer returns to
     * onActivityResult under REQUEST_CODE.
     */
    public void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(U8SDK.getInstance().getContext(), REQUEST_CODE, sdkGamePermissions);
    }

    public void myStartAppSettings() {
        checkNeverShow();
    }

    /**
     * Opens this app's system details page through a "package:<name>" URI, where the user can
     * grant permissions by hand.
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + U8SDK.getInstance().getContext().getPackageName()));
        U8SDK.getInstance().getContext().startActivity(intent);
    }

    /**
     * Set to true by checkNeverShow when no rationale should be shown for that permission; nothing
     * sets them back to false.
     */
    private boolean myREAD_PHONE_STATE = false;
    private boolean myGET_ACCOUNTS = false;
    private boolean myWRITE_EXTERNAL_STORAGE = false;

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * The system returns false from shouldShowRequestPermissionRationale after "don't ask again"
     * is chosen. If all three permissions are in that state, the settings page opens; otherwise
     * Unity is told to ask again.
     */
    public void checkNeverShow() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(U8SDK.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE)) {
            myREAD_PHONE_STATE = true;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(U8SDK.getInstance().getContext(), Manifest.permission.GET_ACCOUNTS)) {
            myGET_ACCOUNTS = true;
        }

        if (!ActivityCompat.shouldShowRequestPermissionRationale(U8SDK.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            myWRITE_EXTERNAL_STORAGE = true;
        }

        if (myREAD_PHONE_STATE && myGET_ACCOUNTS && myWRITE_EXTERNAL_STORAGE) {
            startAppSettings();
        } else {
            U8SDK.getInstance().CallUnity("AgainPermission", "true");
        }
    }

    /**
     * Startup entry after initSDK. On Android M and above with a permission missing, it opens
     * TitleActivity and finishes in onActivityResult; otherwise it runs aginInit, tells Unity
     * PermissionEnd and logs the activated-app event right away.
     */
    public void checkEdition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mChecker.lacksPermissions(sdkGamePermissions)) {
                TitleActivity.startActivityForResult(U8SDK.getInstance().getContext(), REQUEST_CODE);
            } else {
                aginInit();
                U8SDK.getInstance().CallUnity("PermissionEnd", "true");

                FacebookTrackingTask fbts = new FacebookTrackingTask();
                fbts.execute("");

            }
        } else {
            aginInit();
            U8SDK.getInstance().CallUnity("PermissionEnd", "true");
            FacebookTrackingTask fbts = new FacebookTrackingTask();
            fbts.execute("");
        }
    }

    /**
     * androidId is read first because IgawCommon receives it. Each later step needs the earlier
     * ones to succeed: one try covers them all, so an exception in, say, Glink.init leaves the
     * Google client, the Facebook logger and mHelper unset. The host reports are sent only at the
     * end.
     */
    public void aginInit() {
        try {

            androidId = Settings.Secure.getString(U8SDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            IgawCommon.setUserId(U8SDK.getInstance().getContext(), androidId);
            IgawLiveOps.initialize(U8SDK.getInstance().getContext());

            callFaceBookInit();

            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> stringStringMap) {
                }

                @Override
                public void onInstallConversionFailure(String s) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> stringStringMap) {
                }

                @Override
                public void onAttributionFailure(String s) {
                }
            };

            AppsFlyerLib.getInstance().init(appsFlyerLibKey, conversionDataListener, U8SDK.getInstance().getContext().getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(U8SDK.getInstance().getApplication());

            Glink.init(U8SDK.getInstance().getContext(), clientId, clientSecret, sdkCafeId);

            // Built here but not connected; signIn makes the first connection.
            mGoogleApiClient = new GoogleApiClient.Builder(U8SDK.getInstance().getContext()).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).addScope(new Scope("profile"))
                    .addScope(new Scope("email")).build();

            AppEventsLogger.activateApp(U8SDK.getInstance().getApplication());
            logger = AppEventsLogger.newLogger(U8SDK.getInstance().getContext());
            mHelper = new IabHelper(U8SDK.getInstance().getContext(), base64);
            mHelper.enableDebugLogging(true);  // 打开debug开关，打印debug log
            // Setup is asynchronous; once it succeeds, the inventory query picks up any purchase
            // left unconsumed from an earlier run.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess() && mHelper != null) {
                        // 异步初始化商品信息
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                }
            });

            String basechannel = String.valueOf(U8SDK.getInstance().getCurrChannel());
            U8SDK.getInstance().onResult(33, "");
            U8SDK.getInstance().onResult(1, basechannel);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Repeats aginInit's billing setup and inventory query on the existing mHelper.
     */
    public void mHelperStart() {

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess() && mHelper != null) {
                    // 异步初始化商品信息
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    /**
     * Reads only ANDROID_ID into androidId; no telephony data is read.
     */
    public void myGetTelephonyManager() {

        androidId = Settings.Secure.getString(U8SDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Request code for the Play Services error dialogs and sign-in resolutions, and the code
     * reported to the host on Google sign-in failures.
     */
    protected static final int REQUEST_CODE_GOOGLE_LOGIN = 5;

    /**
     * Scans every listed level even after a match; it returns true only for exact matches, so 10
     * and 300 pass while 60 does not.
     */
    public boolean levelArray(int roleLevel) {
        boolean gamelevel = false;
        int[] nums = new int[]{10, 20, 30, 40, 50, 100, 150, 200, 250, 300};
        for (int num : nums) {
            if (roleLevel == num) {
                gamelevel = true;
            }

        }
        return gamelevel;
    }

    /**
     * Sends an AppsFlyer event named levelName whose map holds levelName mapped to levelValue.
     */
    public void afLevrlTracting(String levelName, String levelValue) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(levelName, levelValue);
        AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext(), levelName, eventValue);
    }

    /**
     * Logs Facebook's activated-app event through registrationInit.
     */
    public void openTracting() {
        registrationInit(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
    }

    /**
     * AppsFlyer tracking runs before the Facebook tracking; an exception in the AppsFlyer call
     * skips the Facebook event, and PayTrackingTask swallows it.
     */
    public void trackingPay(PayParams params) {
        payTrack(params);
        faceBookPayTrack(params);
    }

    // =========================== END OF SDK method ===========================
}
