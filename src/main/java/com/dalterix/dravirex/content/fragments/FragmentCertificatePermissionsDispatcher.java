/*
 * Makes FragmentCertificate.shareAsImage wait for the WRITE_EXTERNAL_STORAGE permission.
 * shareAsImageWithCheck shares at once when the permission is held, and otherwise requests it with
 * code 1. The fragment forwards the result here, and the share then runs only if PermissionUtils
 * verifies the grants.
 */
package com.dalterix.dravirex.content.fragments;

import permissions.dispatcher.PermissionUtils;

final class FragmentCertificatePermissionsDispatcher {
  private static final int REQUEST_SHAREASIMAGE = 1;

  private static final String[] PERMISSION_SHAREASIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private FragmentCertificatePermissionsDispatcher() {
  }

  static void shareAsImageWithCheck(FragmentCertificate target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREASIMAGE)) {
      target.shareAsImage();
    } else {
      target.requestPermissions(PERMISSION_SHAREASIMAGE, REQUEST_SHAREASIMAGE);
    }
  }

  static void onRequestPermissionsResult(FragmentCertificate target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREASIMAGE:
      // For targets below API 23, the share is dropped unless the permission is actually held,
      // whatever grantResults says.
      if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREASIMAGE)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareAsImage();
        }
        break;
      default:
        break;
    }
  }
}
