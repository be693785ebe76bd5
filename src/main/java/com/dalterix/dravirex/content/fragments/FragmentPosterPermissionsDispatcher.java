/*
 * Guards the two FragmentPoster actions that need external-storage write permission. Each
 * *WithCheck method runs its action at once when the permission is held; otherwise it asks the
 * fragment to request it under that action's own request code, 2 or 3. When the fragment forwards
 * its permission result here, onRequestPermissionsResult maps the code back to the action. It runs
 * that action only if the grants report success.
 */
package com.dalterix.dravirex.content.fragments;

import permissions.dispatcher.PermissionUtils;

final class FragmentPosterPermissionsDispatcher {
  private static final int REQUEST_SHAREASIMAGE = 2;

  private static final int REQUEST_DOWNLOADFILEDATA = 3;

  private static final String[] PERMISSION_SHAREASIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_DOWNLOADFILEDATA = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private FragmentPosterPermissionsDispatcher() {
  }

  static void shareAsImageWithCheck(FragmentPoster target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREASIMAGE)) {
      target.shareAsImage();
    } else {
      target.requestPermissions(PERMISSION_SHAREASIMAGE, REQUEST_SHAREASIMAGE);
    }
  }

  static void downloadFileDataWithCheck(FragmentPoster target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADFILEDATA)) {
      target.downloadFileData();
    } else {
      target.requestPermissions(PERMISSION_DOWNLOADFILEDATA, REQUEST_DOWNLOADFILEDATA);
    }
  }

  static void onRequestPermissionsResult(FragmentPoster target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREASIMAGE:
        // For apps targeting below API 23, the result is checked against the permission actually
        // held; if it is still missing, nothing runs.
        if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREASIMAGE)) {
          return;
        }
        // A denial falls through to break, so the action is simply not run and nothing else
        // happens.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareAsImage();
        }
        break;
      case REQUEST_DOWNLOADFILEDATA:
        if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADFILEDATA)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downloadFileData();
        }
        break;
      // Codes not issued by this class are ignored, which lets the fragment forward every result
      // here.
      default:
        break;
    }
  }
}
