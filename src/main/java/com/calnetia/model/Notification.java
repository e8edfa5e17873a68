/*
 * Reads and writes the notification settings (enabled, sound, vibrate, volume) in a private
 * SharedPreferences file named "SettingNotification", with one key per setting. Each property
 * method goes through the generic boolean or int helpers, which reopen the preferences from the
 * given context on every call.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;

public class Notification {
 Context context;
 private final String VIBRATE = "vibrate";
 private final String SOUND = "sound";
 private final String NOTIFICATION = "notification";
 private final String VOLUME = "volume";

 private final String SETTING_NOTIFICATION = "SettingNotification";

 public Notification(Context context) {
  this.context = context;
 }

 public int getVolume() {
  return getIntPref(context, VOLUME);
 }

 public void setVolume(int volume) {
  setIntPref(context, VOLUME, volume);
 }

 public boolean isNotification() {
  return getBooleanPref(context, NOTIFICATION);
 }

 public void setNotification(boolean enabled) {
  setBooleanPref(context, NOTIFICATION, enabled);
 }

 public boolean isSound() {
  return getBooleanPref(context, SOUND);
 }

 public void setSound(boolean enabled) {
  setBooleanPref(context, SOUND, enabled);
 }

 public boolean isVibrate() {
  return getBooleanPref(context, VIBRATE);
 }

 public void setVibrate(boolean enabled) {
  setBooleanPref(context, VIBRATE, enabled);
 }

 public SharedPreferences getPrefs(Context context) {
  return context.getSharedPreferences(SETTING_NOTIFICATION, Context.MODE_PRIVATE);
 }

 public void setBooleanPref(Context context, String tag, boolean value) {
  // commit() writes synchronously on the calling thread; its success result is ignored.
  getPrefs(context).edit().putBoolean(tag, value).commit();
 }

 public boolean getBooleanPref(Context context, String tag) {
  // Unset keys default to true, so on a fresh install notifications, sound and vibrate all read as
  // enabled.
  return getPrefs(context).getBoolean(tag, true);
 }

 public void setIntPref(Context context, String tag, int value) {
  getPrefs(context).edit().putInt(tag, value).commit();
 }

 public int getIntPref(Context context, String tag) {
  // An unset volume reads as 100.
  return getPrefs(context).getInt(tag, 100);
 }

}
