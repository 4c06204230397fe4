/*
 * Produces a one-second tick that keeps going while the device sleeps by chaining one-shot
 * AlarmManager alarms back into this service. startTimer arms the first alarm; each delivery
 * arrives in onStart with the GS_ALARM action, raises count, reports it to the listener and arms
 * the next alarm one second later. stopTimer cancels the pending alarm and resets count. All three
 * build the same intent and request code, so they address one PendingIntent.
 */
package com.selvebex.gstimer.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

public class TimerService extends Service{
    private final IBinder mBinder = new TimerBinder();
    private AlarmManager alarmManager;
    /**
     * Written only by startTimer and stopTimer; onStart does not read it, so the chain ends only
     * when stopTimer cancels the pending alarm.
     */
    public boolean hasStart=false;
    /**
     * Ticks since the last stopTimer, so the listener sees 1, 2, 3 and so on.
     */
    int count=0;
    int requestCode = 909001;
    int type= AlarmManager.RTC_WAKEUP;
    /**
     * A delay, not a time: it is added to System.currentTimeMillis() because type is an RTC alarm.
     */
    long triggerAtMillis = 1000;//1秒

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class TimerBinder extends Binder {

        public TimerService getService() {
            return TimerService.this;
        }
    }


    @SuppressLint("NewApi")
    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The intent can be null, so it is checked before the action is read; any other action is
        // ignored.
        String action=intent==null?null:intent.getAction();
        if(!TextUtils.isEmpty(action) && action.equals("com.selvebex.gstimer.GS_ALARM")){
            count+=1;
            if(onProgressListener!=null){
                onProgressListener.onProgress(count);
            }
            Intent intentAlarm=new Intent(this, TimerService.class);
            intentAlarm.setAction("com.selvebex.gstimer.GS_ALARM");
            PendingIntent pendingIntent=PendingIntent.getService(this, requestCode, intentAlarm, 0);
            // From KitKat on, set() may be deferred and batched, so setExact keeps the one-second
            // spacing there.
            if(isKk()){
                alarmManager.setExact(type, System.currentTimeMillis()+triggerAtMillis, pendingIntent);
            }else{
                alarmManager.set(type, System.currentTimeMillis()+triggerAtMillis, pendingIntent);
            }
        }
    }

    private OnProgressListener onProgressListener;
    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener=onProgressListener;
    }
    public interface OnProgressListener{
        void onProgress(int count);
    }

    boolean isKk(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
    }


    @SuppressLint("NewApi")
    public void startTimer(){
        hasStart=true;
        Intent intent=new Intent(this, TimerService.class);
        intent.setAction("com.selvebex.gstimer.GS_ALARM");
        PendingIntent pendingIntent=PendingIntent.getService(this, requestCode, intent, 0);
        if(isKk()){
            alarmManager.setExact(type, System.currentTimeMillis()+triggerAtMillis, pendingIntent);
        }else{
            alarmManager.set(type, System.currentTimeMillis()+triggerAtMillis, pendingIntent);
        }
    }

    public void stopTimer(){
        hasStart=false;
        count=0;
        Intent intent=new Intent(this, TimerService.class);
        intent.setAction("com.selvebex.gstimer.GS_ALARM");
        PendingIntent pendingIntent=PendingIntent.getService(this, requestCode, intent, 0);
        // cancel matches the PendingIntent by component, action and request code, so this rebuilt
        // one removes the alarm armed by startTimer or onStart.
        alarmManager.cancel(pendingIntent);
    }
}
