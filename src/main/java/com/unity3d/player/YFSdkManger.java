/*
 * Connects a Unity game to Android and an ad SDK through static methods that Unity calls by name,
 * and reports results back through UnitySendMessage. onCreate stores the SplashActivity in a
 * static field, starts the SDK, asks for ads, sets up in-app purchase and installs one ad
 * listener; many later methods read that field, so onCreate must run first and onDestroy clears
 * it. Rewarded-video results reach Unity two ways: the listener pushes onRewardedCb messages, and
 * Unity can poll adRewardedState and adClosedState, which showVideo resets. The other methods
 * launch intents, handle vibration, orientation, notch and storage-permission checks, and forward
 * analytics calls.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.yifants.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.IconClickListener;
import com.yifants.sdk.InitCallback;
import com.yifants.sdk.SDKAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YFSdkManger {


    public static String TAG = "Gardern2";
    /**
     * Set by onCreate and set to null by onDestroy. Methods that dereference it outside that
     * window throw NullPointerException unless they catch it.
     */
    private static SplashActivity unityActivity;
    private static boolean yifansdkCreateSuccess=false;
    private static boolean AdLoadSucceeded=false;
    public static AlertDialog mPermissionDialog;
    public static boolean  isRequestWritePro=false;
    /**
     * -1 means the state has not been seen since the last showVideo, and 1 means the SDK reported
     * it. No other value is assigned in this class.
     */
    private static int adClosedState=-1;
    private static int adRewardedState=-1;

    /**
     * Fetched on the first SetVibrator call and reused after that.
     */
    private static Vibrator vibrator;
    /**
     * The SDK init callback and showOnLoadAds both request ads. showOnLoadAds is queued at once on
     * the UI thread without waiting for onEnd, so loading may be requested twice.
     */
    public static void onCreate(SplashActivity sp){
        unityActivity=sp;
        SDKAgent.setDebug(false);
        SDKAgent.onCreate(unityActivity, new InitCallback() {
            @Override
            public void onStart() {
                Log.d("ad test", "onStart");

            }

            @Override
            public void onEnd() {
                Log.d("ad test", "onEnd");
                // Runs once the SDK reports that init has finished, so this load request follows a
                // completed init.
                SDKAgent.onLoadAds(unityActivity);
                yifansdkCreateSuccess = true;
            }
        });
        //初始化看广告
        showOnLoadAds();
        //初始化内购
        MyPurchaseUtil.initPurchase(unityActivity);

        //设置广告上报token广告
        SDKAgent.setSendAdRevenceSwitch(true);

        //设置广告监听
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adInfo) {
                AdLoadSucceeded = true;
            }

            @Override
            public void onAdError(AdBase adInfo, String errorCode, Exception errorMsg) {
                // A video error after a reward sends "1", the same message as a close after a
                // reward. For example, onRewarded then onAdError for a video sends "0" and then
                // "1".
                if(adInfo.type.equals("video")){
                    if(adRewardedState==1){
                        androidToUnity("onRewardedCb","1");
                    }
                }
            }

            @Override
            public void onRewarded(AdBase adInfo) {
                // Set before "0" is sent, so a later close or error for the same video can tell
                // that the reward was granted and send "1".
                adRewardedState=1;
                super.onRewarded(adInfo);
                androidToUnity("onRewardedCb","0");

            }

            @Override
            public void onAdShow(AdBase adInfo) {
                super.onAdShow(adInfo);
               // Every ad impression is reported through AdjustDataManger with this fixed token
               // and the ad's details.
               AdJust_TrackLTVEvent("9xfro9",adInfo);
            }

            @Override
            public void onAdNoFound(AdBase adInfo) {

            }

            @Override
            public void onAdClosed(AdBase adInfo) {
                super.onAdClosed(adInfo);
                // Set for every ad type, so after showVideo a non-video close also moves
                // getAdClosedState to 1.
                adClosedState= 1;
                if(adInfo.type.equals("video")){
                    if(adRewardedState ==1){
                        androidToUnity("onRewardedCb","1");
                    }
                }

            }

            @Override
            public void onAdClicked(AdBase adInfo) {
                super.onAdClicked(adInfo);

            }
        });

    }

    public static void onResume(Activity sp)
    {
        SDKAgent.onResume(sp);
    }

    public static void onPause(Activity sp) {
        SDKAgent.onPause(sp);
    }

    public static void onDestroy(Activity sp){
        SDKAgent.onDestroy(sp);
        unityActivity=null;
    }
    public static void onBackPressed(){
        // Any exception from showing the exit prompt is dropped, so a back press never surfaces an
        // error. SDKAgent.exit runs only when the user confirms.
        try {
            SDKAgent.showExit(unityActivity,new ExitListener() {
                @Override
                public void onNo() {
                }

                @Override
                public void onExit() {
                    SDKAgent.exit(unityActivity);
                }
            });
        }catch (Exception e){
        }
    }

    public static  void androidToUnity(String funcName,String param){
        // Unity delivers the call to a method named funcName on the GameObject called
        // "sdkMangerObj", with param as its single string argument.
        UnityPlayer.UnitySendMessage("sdkMangerObj",funcName,param);
    }
    public static String GetLanguage()
    {
        String language="";
        try {
            Locale locale;
            // From API 24 the locale is the first entry of the configuration's list. Older
            // versions read the single locale field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                locale  =  unityActivity.getResources().getConfiguration().getLocales().get(0);
            }else{
                locale = unityActivity.getResources().getConfiguration().locale;
            }
            String lang=locale.getLanguage();
            // Only a language code ending in "zh" gives "zh". For example, "zh" gives "zh", while
            // "en" or "fr" gives "en".
            if(lang.endsWith("zh"))
            {
                language="zh";
            }else
            {
                language="en";
            }
        }
        catch (Exception e){
            // An empty result makes getVersionName fall back to the English text.
            language="";
        }
        return language;
    }
    //显示回调弹框
    public static void showDialogTitle(){
        AlertDialog.Builder  mTitleDialog=new AlertDialog.Builder(unityActivity);
        mTitleDialog.setTitle("广告加载成功");
        mTitleDialog.setMessage("成功");
        mTitleDialog.setPositiveButton("知道了",null);
        mTitleDialog.show();

    }
    //广告回调设置竖屏
    public static void adjustPortrait() {
        // Both the live configuration and the requested orientation are checked. A device already
        // shown in portrait can still have another orientation requested, and each mismatch
        // re-requests portrait.
        int orientation = unityActivity.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            unityActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int ori = unityActivity.getRequestedOrientation();
        if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            unityActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    public boolean isNetworkAvailable(){
        ConnectivityManager manager = (ConnectivityManager) unityActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true at the first network whose state is CONNECTED, and false when none is
        // connected or none exists. Before API 21 it uses the older getAllNetworkInfo list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            for (Network net : networks
            ) {
                NetworkInfo networkInfo = manager.getNetworkInfo(net);
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }
        else {
                if (manager != null) {
                    NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
                    if (networkInfos != null) {
                        for (NetworkInfo info : networkInfos) {
                            if (info.getState() == NetworkInfo.State.CONNECTED) {
                                return true;
                            }
                        }
                    }
                }
        }
        return false;
    }
    public  static void share(String path){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hello, this is my new photos");
        intent.putExtra(Intent.EXTRA_TEXT,"I like this app, now share with you, https://play.google.com/store/apps/details?id="+unityActivity.getPackageName());
        File image = new File(path);
        Uri uri;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(unityActivity, "com.flowerdressup.garden.plant.fileprovider", image);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        // This replaces the earlier octet-stream type, so receivers see image/jpg.
        intent.setType("image/jpg");
        unityActivity.startActivity(Intent.createChooser(intent, "Sending mail"));
    }
    /**
     * Builds its own chooser from the activities that answer a text/plain send, and launches the
     * one whose label the user taps.
     */
    private void shareSub(String filePath) {
            final Intent i=new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "text");
            final List<ResolveInfo> activities = unityActivity.getPackageManager().queryIntentActivities(i, 0);
            List<String> labels=new ArrayList<>();
            // Labels are added in the same order as activities, so the index of the tapped item
            // indexes that list directly.
            for (ResolveInfo resolveInfo:activities){
                labels.add(resolveInfo.loadLabel(unityActivity.getPackageManager()).toString());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
            builder.setTitle("Complete Action using...");
            builder.setItems(labels.toArray(new CharSequence[labels.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ResolveInfo resolveInfo=activities.get(which);
                    if(resolveInfo.activityInfo.packageName.equals("com.facebook.katana")){
                    }else{
                        // The matching package gets its own chooser with filePath as the text. Any
                        // failure while starting that chooser is only printed.
                        if(resolveInfo.activityInfo.packageName.equals("com.twitter.androID")){
                            Intent intent=new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, filePath);
                            //创建分享的Dialog
                            try {
                                unityActivity.startActivity(Intent.createChooser(intent, "Share To"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                    // Runs for every tapped item, including both compared packages, so the base
                    // "text" intent is also sent directly to the chosen package.
                    i.setPackage(resolveInfo.activityInfo.packageName);
                    unityActivity.startActivity(i);
                }
            });
            builder.create().show();
    }
    public static void gotoEmail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // A SENDTO intent with a bare mailto: URI matches only mail-handling apps. When none
            // exists, the ActivityNotFoundException leads to the toast below.
            data.setData(Uri.parse("mailto:"));
            data.putExtra(Intent.EXTRA_SUBJECT, "title");
            data.putExtra(Intent.EXTRA_TEXT, "content");
            unityActivity.startActivity(Intent.createChooser(data, "send email"));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(unityActivity, "It is checked that your mobile phone has no mailbox installed and cannot jump", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调起微信
     */
    public static void getWechatApi()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component in another app's package. If that app is not installed,
            // startActivity throws ActivityNotFoundException, which is caught to show a toast.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            unityActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(unityActivity, "It is checked that your mobile phone is not installed with WeChat and cannot jump", Toast.LENGTH_SHORT).show();
        }
    }

    public static void  StartPrivacyPolicy()
    {
        // Posted to the Android UI thread, so the browser intent starts there whatever thread
        // Unity calls from.
        unityActivity.runOnUiThread(new  Runnable (){
            @Override
            public  void run(){
                Intent  intent  =  new  Intent();
                intent.setAction(Intent.ACTION_VIEW);    //Intent的动作设置为可浏览网页
                Uri uri = Uri.parse("https://privacy.example/privacy-policy");    //设置网址
                intent.setData(uri);
                unityActivity.startActivity(intent);
            }
        });
    }
    public static void  StartTermsUse()
    {
        unityActivity.runOnUiThread(new  Runnable (){
            @Override
            public  void run(){
                Intent  intent  =  new  Intent();
                intent.setAction(Intent.ACTION_VIEW);    //Intent的动作设置为可浏览网页
                Uri uri = Uri.parse("https://privacy.example/terms-of-use");    //设置网址
                intent.setData(uri);
                unityActivity.startActivity(intent);
            }
        });
    }

    /**
     * 去评价游戏
     */
    public static void RateGame(){
        unityActivity.runOnUiThread(new  Runnable (){
            @Override
            public  void run(){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.flowerdressup.garden.plant"));
                // resolveActivity returns null when no installed app handles market: URIs. The
                // store's https page is then opened in a browser instead.
                if(intent.resolveActivity(unityActivity.getPackageManager()) != null){
                    unityActivity.startActivity(intent);
                }else{
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.flowerdressup.garden.plant");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    unityActivity.startActivity(intent);
                }
            }
        });
    }

    //震动
    public static void SetVibrator(String isOn){
        // With vibration hardware present, every call cancels any running vibration, then, unless
        // isOn is "0", vibrates once for 100 ms. On API 26+, the amplitude is 100 on the 1..255
        // scale. The Vibrator is taken once from UnityPlayer.currentActivity and cached. Any
        // exception, including a null isOn, is dropped.
        try{
            if(vibrator==null){
                vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Service.VIBRATOR_SERVICE);
            }
            if(vibrator.hasVibrator()){
                vibrator.cancel();
                boolean isOpen= !isOn.equals("0");
                if (isOpen) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, 100);
                        vibrator.vibrate(vibrationEffect);
                    } else {
                        vibrator.vibrate(100);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    //初始化看广告
    public static void showOnLoadAds(){
        // Queued on the UI thread. The flag is set when the request is made, not when an ad
        // finishes loading.
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKAgent.onLoadAds(unityActivity);
                yifansdkCreateSuccess=true;
            }
        });
    }
    //显示横幅
    public static void showBanner(){
            // Anchors the banner at the bottom of the screen.
            SDKAgent.showBanner(unityActivity, Gravity.BOTTOM);
    }
    //隐藏横幅
    public static void hideBanner(){
        SDKAgent.hideBanner(unityActivity);
    }
    //是否有插屏
    public static boolean hasInterstitial(String typeName){
        return SDKAgent.hasInterstitial(typeName);
    }
    //显示插屏
    public static void showInterstitial(String typeName){
        // Passes the placement name through unchanged, with a fixed second argument of 1.
        SDKAgent.showInterstitial(typeName, 1);
    }
    //是否有视频
    public static boolean hasVideo(){
        return  SDKAgent.hasVideo("main");
    }
    //显示视频
    public static void showVideo(String typeName){
        // Both states are reset before showing, so the getters report only on this video. They
        // read -1 until the listener sees the reward or close.
        adRewardedState=-1;
        adClosedState=-1;
        // Always shows the "main" placement; typeName does not reach the SDK.
        SDKAgent.showVideo("main");
    }
    public static int getAdClosedState(){
        return adClosedState;
    }
    public static int getAdRewardedState(){
        return adRewardedState;
    }
    //是否有图标
    public static boolean hasIcon(){
        return SDKAgent.hasIcon();
    }
    //显示图标
    public static void  showIcon(int width, int height, int marginLeft, int marginTop)
    {
        // The SDK takes position before size, so the arguments are reordered to marginLeft,
        // marginTop, width, height.
        SDKAgent.showIcon(unityActivity, marginLeft, marginTop, width, height, new IconClickListener() {
            @Override
            public void onIconClick() {

            }
        });
    }
    //是否有墙
    public static boolean hasOffer(){
        return SDKAgent.hasOffer(1);
    }
    //显示墙
    public static void showOffer(){
        SDKAgent.showOffer(1);
    }

    public static boolean isNativeLoaded() {
        return SDKAgent.hasNative(1, "main");
    }

    public static void showNativeAd(int width, int height, int marginLeft, int marginTop) {
        // The SDK receives marginLeft, marginTop, -1 and height; the width parameter is not
        // forwarded.
        SDKAgent.showNative(unityActivity, marginLeft, marginTop, -1, height,"main");
    }

    public static void showNativeAdForLoading() {
        // The square size is half the screen height. For example, heightPixels 1920 gives a
        // 960×960 native ad at left 0 and top -1.
        DisplayMetrics dm = unityActivity.getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        int height = (int) (h*0.5f);
        int width = height;
        int leftDp = 0;
        SDKAgent.showNative(unityActivity, leftDp, -1, width, height,"main");
    }

    /**
     * 检查谷歌服务是否可用
     */
    public  static boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(unityActivity);
        // Only SUCCESS counts. Any other code, such as missing or outdated services, returns
        // false.
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }
    public  static void purchase(final String sdkid){
        // Without Play services, Unity gets PurchaseFail with "error" and no purchase flow starts.
        // Otherwise the purchase starts on the UI thread.
        if(checkPlayServices()) {
            unityActivity.runOnUiThread(new  Runnable (){
                @Override
                public  void run(){
                    MyPurchaseUtil.purchaseInApp(sdkid);
                }
            });
        }else {
            try {
                androidToUnity("PurchaseFail", "error");
            } catch (Exception e) {
            }
        }
    }
    //查询已经购买的主动调用补货
    public  static void queryPurchaseApp(){
        // Asks the purchase helper for purchases already owned, so purchases that were never
        // delivered can be restored on demand.
        MyPurchaseUtil.getInstance().queryPurchase();
    }

    //adjust--上报钩子
    public static void Adjust_TrackEvents(String eventName, String eventValue)
    {
        AdjustDataManger.TrackEvent(eventName,eventValue);
    }
    public static void Adjust_TrackEventToken(String token)
    {
        AdjustDataManger.TrackEventToken(token);
    }
    public static void Adjust_TrackRevenue(String price, String currency){
        AdjustDataManger.TrackRevenue(price,currency);
    }

    public static void AdJust_TrackLTVEvent(String token,AdBase adInfo){
        AdjustDataManger.AdJustLTVEvent(token,adInfo);
    }
    //EA 发送事件
    public static void EAS_TrackEvents(String eventName, String eventValue)
    {

    }
    /**
     * 上报用户属性
     */
    public static void EAS_TrackUser(String key,String value,boolean hisfirst,boolean retainAll)
    {

    }

    //游戏版本号
    public static int getGameVersion()
    {
        // A fixed value that the game reads; it is not the package's versionCode.
        return 2;
    }

    //游戏版本名字--显示到首页
    public static String getVersionName()
    {
        // Picks the Chinese text only for "zh". Any other result, including "" after a locale
        // error, gives the English text.
        String lang = GetLanguage();
        String display="";
        if(lang.equals("zh"))
        {
            display="游戏版本 V1.0.0.5091";
        }
        else
        {
            display="Game Version V1.0.0.5091";
        }
        return display;
    }

    //设置最大宽高比
    public void setMaxAspect(String aspectRatio){
        ApplicationInfo applicationInfo = null;
        try {
            // A NameNotFoundException leaves applicationInfo null, and the check below then turns
            // it into an IllegalArgumentException.
            applicationInfo = unityActivity.getPackageManager().getApplicationInfo(unityActivity.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            throw new IllegalArgumentException(" get application info = null ");
        }
        applicationInfo.metaData.putString(E_META_MAX_ASPECT, aspectRatio);
    }

    //奇怪的键不能动
    private static final String E_META_MAX_ASPECT = "android" + "." + "max_aspect";

    //判断当前机型是否有刘海屏
    public static boolean hasNotch() {
        // Forwards to NotchScreenHelper, which does the detection.
        return NotchScreenHelper.hasNotch();
    }

    /**
     * 获取刘海的高度
     */
    public static int getNotchHeight() {
        // Uses Unity's current activity rather than the stored SplashActivity.
        return NotchScreenHelper.getNotchHeight(UnityPlayer.currentActivity);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, at density 2.75, 10 dp gives 27.5 + 0.5 =
        // 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp. For example, at density 2.75, 100 px gives 36.36 + 0.5 =
        // 36.86, truncated to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }
    //检查是否可以保存图片
    public static boolean checkCanSaveImg(){
        boolean isCanSaveImg = false;
        // Returns true only when the permission is already granted or the OS is below API 23. When
        // it asks for the permission, it sets isRequestWritePro and returns false. From then on it
        // returns false until another caller resets the flag.
        if(!isRequestWritePro) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                isRequestWritePro = true;
                // The result comes back to the activity's onRequestPermissionsResult with request
                // code 123. Nothing in this class reads it.
                ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                isCanSaveImg = true;
            }
        }
        return isCanSaveImg;
    }
    public static void showPermissionDialog(){
        // Built once, against the activity that is current at the first call, and reused by every
        // later call.
        if(mPermissionDialog == null){
            mPermissionDialog = new AlertDialog.Builder(UnityPlayer.currentActivity)
                    .setMessage("需要手机相册权限，请在手机设置里面打开权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed first, so it is gone even if the settings
                            // screen fails to open.
                            cancelPermissionDialog();
                            Uri packageUri = Uri.parse("package:" + UnityPlayer.currentActivity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageUri);
                            try {
                                unityActivity.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    private static void cancelPermissionDialog(){
        // cancel hides the dialog but keeps the instance, so the next showPermissionDialog shows
        // the same one again.
        mPermissionDialog.cancel();
    }
    public static void scanFile(String path){
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        scanIntent.setData(contentUri);
        UnityPlayer.currentActivity.sendBroadcast(scanIntent);
    }

    //关闭启动页回调
    public static  void OnGameStartCall()
    {
        // Called from Unity once the game has started, to remove the splash view that
        // SplashActivity shows.
        unityActivity.HideSplash();
    }
}
