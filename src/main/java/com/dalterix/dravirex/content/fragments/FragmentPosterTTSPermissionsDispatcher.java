/*
 * Guards FragmentPosterTTS's file download, which needs external-storage write permission. The
 * download runs at once when the permission is held; otherwise the fragment requests it with code
 * 0. The fragment forwards its result here, and the download runs only if the grants succeed.
 */
package com.dalterix.dravirex.content.fragments;

import permissions.dispatcher.PermissionUtils;

final class FragmentPosterTTSPermissionsDispatcher {
  private static final int REQUEST_DOWNLOADFILEDATA = 0;

  private static final String[] PERMISSION_DOWNLOADFILEDATA = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private FragmentPosterTTSPermissionsDispatcher() {
  }

  static void downloadFileDataWithCheck(FragmentPosterTTS target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADFILEDATA)) {
      target.downloadFileData();
    } else {
      target.requestPermissions(PERMISSION_DOWNLOADFILEDATA, REQUEST_DOWNLOADFILEDATA);
    }
  }

  static void onRequestPermissionsResult(FragmentPosterTTS target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADFILEDATA:
        // For apps targeting below API 23, returns without downloading if the permission is still
        // not held.
        if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADFILEDATA)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downloadFileData();
        }
        break;
      // Any other request code is ignored.
      default:
        break;
    }
  }
}
