/*
 * Static helpers that pass their arguments unchanged to a platform call. They cover permission
 * checks, permission requests and rationale queries on specific activity types, and they build a
 * NotificationChannel and a KeyGenParameterSpec.Builder. The permission methods exist only from
 * API 23, so callers such as CropActivity check SDK_INT against M before calling them.
 * NotificationChannel exists only from API 26.
 */
package com.jalvario.global;

import android.app.NotificationChannel;
import android.security.keystore.KeyGenParameterSpec;

import com.jalvario.facerecognition.CameraActivity;
import com.jalvario.facerecognition.CameraRegisterFaces;
import com.jalvario.richabsensi.Dashboard;

public final class ApiModelHelper {
  /**
   * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED as the activity reports it. The
   * overloads differ only in the activity type they accept.
   */
  public static int checkPermission(
      CameraActivity activity, String permission) {
    return activity.checkSelfPermission(permission);
  }

  public static int checkPermission(
      CameraRegisterFaces activity, String permission) {
    return activity.checkSelfPermission(permission);
  }

  public static int checkPermission(
      CropActivity activity, String permission) {
    return activity.checkSelfPermission(permission);
  }

  public static int checkPermission(
      Dashboard activity, String permission) {
    return activity.checkSelfPermission(permission);
  }

  public static NotificationChannel createNotificationChannel(
      String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  public static KeyGenParameterSpec.Builder newKeyGenParameterBuilder(
      String KEYSTORE_ALIAS, int purposes) {
    return new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS, purposes);
  }

  /**
   * The body is empty, so calling it has no effect.
   */
  public static void noOp() {
  }

  /**
   * The answer comes later through the activity's onRequestPermissionsResult with the same
   * requestCode. CropActivity passes 0.
   */
  public static void requestPermissions(
      CameraActivity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }

  public static void requestPermissions(
      CameraRegisterFaces activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }

  public static void requestPermissions(
      CropActivity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }

  public static void requestPermissions(
      Dashboard activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }

  public static boolean shouldShowRationale(
      CameraActivity activity, String permission) {
    return activity.shouldShowRequestPermissionRationale(permission);
  }

  public static boolean shouldShowRationale(
      CameraRegisterFaces activity, String permission) {
    return activity.shouldShowRequestPermissionRationale(permission);
  }
}
