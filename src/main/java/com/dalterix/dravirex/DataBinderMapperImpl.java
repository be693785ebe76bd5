/*
 * Maps layout resource ids to their view-binding classes for the Android data binding runtime, and
 * maps layout tags and binding-variable ids back to resource ids and names. A binding request
 * passes a resource id. getDataBinder turns it into a dense internal number from 1 to 62 through
 * INTERNAL_LAYOUT_ID_LOOKUP, reads the root view's tag, and hands off to one of two switch
 * methods, each covering at most fifty numbers. That method checks the tag and constructs the
 * matching binding. getLayoutId works in the other direction, turning a tag string such as
 * "layout/sk_fragment_home_0" into the resource id through a map held in a nested class. Every
 * table is static and filled once in a static initializer, so lookups afterwards only read them.
 */
package com.dalterix.dravirex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.databinding.SkActivityEmailLoginBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityInAppNotificationSettingsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityIntroSlidesBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityLoginBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityLoginSelectionBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityMcqPassageQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityPasswordCheckBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityRegistrationBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityRequestAccessBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySecurityKeyBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySelectLanguageBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySettingsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityTopicsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityUnitDisplayBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityUpdatePasswordBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityVerifyOtpBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityVideoQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkBasicQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkBubblesMcqQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkCasinoMcqQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkCasinoMcqTableBindingImpl;
import com.dalterix.dravirex.databinding.SkDialogSyncBindingImpl;
import com.dalterix.dravirex.databinding.SkDownloadFileLayoutBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType1BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2CBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2DBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType3BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType4BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType5BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType6BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType7BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBalloonBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBowAndArrowBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBucketingBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentCertificateBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentCheeseBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentContentSearchDialogBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentFeedbackBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentHomeBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentIslandBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentMatchingBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPdfBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPick5BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPosterBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentProfileBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentProgressPageBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSkillBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSpecialityBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSpotlightSubtopicBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSwipeOptionMcqBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentVideoQuizIntroBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentWebLinkBindingImpl;
import com.dalterix.dravirex.databinding.SkLayoutBrandingBindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion1BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion2BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion3BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion4BindingImpl;
import com.dalterix.dravirex.databinding.SkSubtopicpagenewBindingImpl;
import com.dalterix.dravirex.databinding.SkSwipeDeckLayoutBindingImpl;
import com.dalterix.dravirex.databinding.SkTaskQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkWheelsMcqQuestionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers 62 layouts, and each one appears in five places that must agree: its constant, its put
 * into INTERNAL_LAYOUT_ID_LOOKUP, its case in one of the two switch methods, the tag string
 * checked in that case, and its entry in InnerLayoutIdLookup. Adding or renaming a layout means
 * editing all five. Otherwise a lookup returns 0 or null, or the tag check throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as not registered here; a layout given the constant 0 could never be
   * bound.
   */
  private static final int LAYOUT_SKACTIVITYEMAILLOGIN = 1;

  private static final int LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS = 2;

  private static final int LAYOUT_SKACTIVITYINTROSLIDES = 3;

  private static final int LAYOUT_SKACTIVITYLOGIN = 4;

  private static final int LAYOUT_SKACTIVITYLOGINSELECTION = 5;

  private static final int LAYOUT_SKACTIVITYMCQPASSAGEQUIZ = 6;

  private static final int LAYOUT_SKACTIVITYPASSWORDCHECK = 7;

  private static final int LAYOUT_SKACTIVITYREGISTRATION = 8;

  private static final int LAYOUT_SKACTIVITYREQUESTACCESS = 9;

  private static final int LAYOUT_SKACTIVITYSECURITYKEY = 10;

  private static final int LAYOUT_SKACTIVITYSELECTLANGUAGE = 11;

  private static final int LAYOUT_SKACTIVITYSETTINGS = 12;

  private static final int LAYOUT_SKACTIVITYTOPICS = 13;

  private static final int LAYOUT_SKACTIVITYUNITDISPLAY = 14;

  private static final int LAYOUT_SKACTIVITYUPDATEPASSWORD = 15;

  private static final int LAYOUT_SKACTIVITYVERIFYOTP = 16;

  private static final int LAYOUT_SKACTIVITYVIDEOQUIZ = 17;

  private static final int LAYOUT_SKBASICQUESTION = 18;

  private static final int LAYOUT_SKBUBBLESMCQQUESTION = 19;

  private static final int LAYOUT_SKCASINOMCQQUESTION = 20;

  private static final int LAYOUT_SKCASINOMCQTABLE = 21;

  private static final int LAYOUT_SKDIALOGSYNC = 22;

  private static final int LAYOUT_SKDOWNLOADFILELAYOUT = 23;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1 = 24;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2 = 25;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C = 26;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D = 27;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3 = 28;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4 = 29;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5 = 30;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6 = 31;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7 = 32;

  private static final int LAYOUT_SKFRAGMENTBALLOON = 33;

  private static final int LAYOUT_SKFRAGMENTBOWANDARROW = 34;

  private static final int LAYOUT_SKFRAGMENTBUCKETING = 35;

  private static final int LAYOUT_SKFRAGMENTCERTIFICATE = 36;

  private static final int LAYOUT_SKFRAGMENTCHEESE = 37;

  private static final int LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG = 38;

  private static final int LAYOUT_SKFRAGMENTFEEDBACK = 39;

  private static final int LAYOUT_SKFRAGMENTHOME = 40;

  private static final int LAYOUT_SKFRAGMENTISLAND = 41;

  private static final int LAYOUT_SKFRAGMENTMATCHING = 42;

  private static final int LAYOUT_SKFRAGMENTPDF = 43;

  private static final int LAYOUT_SKFRAGMENTPICK5 = 44;

  private static final int LAYOUT_SKFRAGMENTPOSTER = 45;

  private static final int LAYOUT_SKFRAGMENTPROFILE = 46;

  private static final int LAYOUT_SKFRAGMENTPROGRESSPAGE = 47;

  private static final int LAYOUT_SKFRAGMENTSKILL = 48;

  private static final int LAYOUT_SKFRAGMENTSPECIALITY = 49;

  /**
   * 50 is the highest number handled by internalGetViewDataBinding0, because getDataBinder
   * computes (50 - 1) / 50 = 0, while the next constant, 51, gives (51 - 1) / 50 = 1; a case must
   * sit in the method that its constant's value selects, or that layout falls through to null.
   */
  private static final int LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC = 50;

  /**
   * Numbers 51 through 62 all compute to group 1, for example 62 gives 61 / 50 = 1, so their cases
   * live in internalGetViewDataBinding1; values up to 100 would still land there, while 101 would
   * give group 2, which getDataBinder's switch has no case for, so it would return null.
   */
  private static final int LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ = 51;

  private static final int LAYOUT_SKFRAGMENTVIDEOQUIZINTRO = 52;

  private static final int LAYOUT_SKFRAGMENTWEBLINK = 53;

  private static final int LAYOUT_SKLAYOUTBRANDING = 54;

  private static final int LAYOUT_SKQUESTION1 = 55;

  private static final int LAYOUT_SKQUESTION2 = 56;

  private static final int LAYOUT_SKQUESTION3 = 57;

  private static final int LAYOUT_SKQUESTION4 = 58;

  private static final int LAYOUT_SKSUBTOPICPAGENEW = 59;

  private static final int LAYOUT_SKSWIPEDECKLAYOUT = 60;

  private static final int LAYOUT_SKTASKQUIZ = 61;

  /**
   * Highest internal number; it equals the entry count 62 passed as initial capacity to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys, and since capacity is only a sizing
   * hint, adding more layouts grows those tables rather than failing.
   */
  private static final int LAYOUT_SKWHEELSMCQQUESTION = 62;

  /**
   * Keys are R.layout resource ids and values are the dense numbers above; a SparseIntArray stores
   * both as plain ints without boxing and finds a key by binary search over its sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

  static {
    // Runs in the static initializer, so the table is complete before any getDataBinder call can
    // read it; each put uses a different constant, so the mapping is one to one, and putting the
    // same resource id twice would silently replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_email_login, LAYOUT_SKACTIVITYEMAILLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_in_app_notification_settings, LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_intro_slides, LAYOUT_SKACTIVITYINTROSLIDES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_login, LAYOUT_SKACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_login_selection, LAYOUT_SKACTIVITYLOGINSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_mcq_passage_quiz, LAYOUT_SKACTIVITYMCQPASSAGEQUIZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_password_check, LAYOUT_SKACTIVITYPASSWORDCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_registration, LAYOUT_SKACTIVITYREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_request_access, LAYOUT_SKACTIVITYREQUESTACCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_security_key, LAYOUT_SKACTIVITYSECURITYKEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_select_language, LAYOUT_SKACTIVITYSELECTLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_settings, LAYOUT_SKACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_topics, LAYOUT_SKACTIVITYTOPICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_unit_display, LAYOUT_SKACTIVITYUNITDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_update_password, LAYOUT_SKACTIVITYUPDATEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_verify_otp, LAYOUT_SKACTIVITYVERIFYOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_video_quiz, LAYOUT_SKACTIVITYVIDEOQUIZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_basic_question, LAYOUT_SKBASICQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_bubbles_mcq_question, LAYOUT_SKBUBBLESMCQQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_casino_mcq_question, LAYOUT_SKCASINOMCQQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_casino_mcq_table, LAYOUT_SKCASINOMCQTABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_dialog_sync, LAYOUT_SKDIALOGSYNC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_download_file_layout, LAYOUT_SKDOWNLOADFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type1, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2);
        // The resource name keeps the underscore in type2_c while the constant and class name drop
        // it; only the resource name and the tag strings are compared at run time, so those two
        // must match exactly, and the constant's spelling is free.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2_c, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2_d, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type3, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type4, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type5, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type6, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type7, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_balloon, LAYOUT_SKFRAGMENTBALLOON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_bow_and_arrow, LAYOUT_SKFRAGMENTBOWANDARROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_bucketing, LAYOUT_SKFRAGMENTBUCKETING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_certificate, LAYOUT_SKFRAGMENTCERTIFICATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_cheese, LAYOUT_SKFRAGMENTCHEESE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_content_search_dialog, LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_feedback, LAYOUT_SKFRAGMENTFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_home, LAYOUT_SKFRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_island, LAYOUT_SKFRAGMENTISLAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_matching, LAYOUT_SKFRAGMENTMATCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_pdf, LAYOUT_SKFRAGMENTPDF);
        // Resource sk_fragment_pick_5 maps to 44, and getDataBinder routes it to
        // internalGetViewDataBinding0 because (44 - 1) / 50 = 0; that case then demands the tag
        // "layout/sk_fragment_pick_5_0".
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_pick_5, LAYOUT_SKFRAGMENTPICK5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_poster, LAYOUT_SKFRAGMENTPOSTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_profile, LAYOUT_SKFRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_progress_page, LAYOUT_SKFRAGMENTPROGRESSPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_skill, LAYOUT_SKFRAGMENTSKILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_speciality, LAYOUT_SKFRAGMENTSPECIALITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_spotlight_subtopic, LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_swipe_option_mcq, LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_video_quiz_intro, LAYOUT_SKFRAGMENTVIDEOQUIZINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_web_link, LAYOUT_SKFRAGMENTWEBLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_layout_branding, LAYOUT_SKLAYOUTBRANDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_1, LAYOUT_SKQUESTION1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_2, LAYOUT_SKQUESTION2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_3, LAYOUT_SKQUESTION3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_4, LAYOUT_SKQUESTION4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_subtopicpagenew, LAYOUT_SKSUBTOPICPAGENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_swipe_deck_layout, LAYOUT_SKSWIPEDECKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_task_quiz, LAYOUT_SKTASKQUIZ);
        // Last of the 62 puts, one for every constant declared above, so every number from 1 to 62
        // is reachable from exactly one resource id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_wheels_mcq_question, LAYOUT_SKWHEELSMCQQUESTION);
  }

  /**
   * Builds a binding for internal numbers 1 through 50. Each case accepts only the single tag
   * "layout/" + resource name + "_0" and constructs that layout's binding class from the given
   * component and root view. Any other tag throws IllegalArgumentException naming the layout and
   * the received tag, so a view from a different layout is rejected rather than wrapped in the
   * wrong binding class.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SKACTIVITYEMAILLOGIN: {
        // The string literal is on the left, so equals cannot throw on a null tag, although
        // getDataBinder has already rejected null; String.equals also returns false for any
        // non-String tag object, even one whose text looks the same.
        if ("layout/sk_activity_email_login_0".equals(tag)) {
          return new SkActivityEmailLoginBindingImpl(component, view);
        }
        // Reached when the tag is present but different. For example, a root inflated from
        // sk_activity_login carries "layout/sk_activity_login_0"; passed with the email-login
        // resource id, it lands here and the message ends with that text after "Received: ".
        throw new IllegalArgumentException("The tag for sk_activity_email_login is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS: {
        if ("layout/sk_activity_in_app_notification_settings_0".equals(tag)) {
          return new SkActivityInAppNotificationSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_in_app_notification_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYINTROSLIDES: {
        if ("layout/sk_activity_intro_slides_0".equals(tag)) {
          return new SkActivityIntroSlidesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_intro_slides is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYLOGIN: {
        if ("layout/sk_activity_login_0".equals(tag)) {
          return new SkActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYLOGINSELECTION: {
        if ("layout/sk_activity_login_selection_0".equals(tag)) {
          return new SkActivityLoginSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_login_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYMCQPASSAGEQUIZ: {
        if ("layout/sk_activity_mcq_passage_quiz_0".equals(tag)) {
          return new SkActivityMcqPassageQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_mcq_passage_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYPASSWORDCHECK: {
        if ("layout/sk_activity_password_check_0".equals(tag)) {
          return new SkActivityPasswordCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_password_check is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYREGISTRATION: {
        if ("layout/sk_activity_registration_0".equals(tag)) {
          return new SkActivityRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYREQUESTACCESS: {
        if ("layout/sk_activity_request_access_0".equals(tag)) {
          return new SkActivityRequestAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_request_access is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYSECURITYKEY: {
        if ("layout/sk_activity_security_key_0".equals(tag)) {
          return new SkActivitySecurityKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_security_key is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYSELECTLANGUAGE: {
        if ("layout/sk_activity_select_language_0".equals(tag)) {
          return new SkActivitySelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYSETTINGS: {
        if ("layout/sk_activity_settings_0".equals(tag)) {
          return new SkActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYTOPICS: {
        if ("layout/sk_activity_topics_0".equals(tag)) {
          return new SkActivityTopicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_topics is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYUNITDISPLAY: {
        if ("layout/sk_activity_unit_display_0".equals(tag)) {
          return new SkActivityUnitDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_unit_display is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYUPDATEPASSWORD: {
        if ("layout/sk_activity_update_password_0".equals(tag)) {
          return new SkActivityUpdatePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_update_password is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYVERIFYOTP: {
        if ("layout/sk_activity_verify_otp_0".equals(tag)) {
          return new SkActivityVerifyOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_verify_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_SKACTIVITYVIDEOQUIZ: {
        if ("layout/sk_activity_video_quiz_0".equals(tag)) {
          return new SkActivityVideoQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_activity_video_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_SKBASICQUESTION: {
        if ("layout/sk_basic_question_0".equals(tag)) {
          return new SkBasicQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_basic_question is invalid. Received: " + tag);
      }
      case  LAYOUT_SKBUBBLESMCQQUESTION: {
        if ("layout/sk_bubbles_mcq_question_0".equals(tag)) {
          return new SkBubblesMcqQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_bubbles_mcq_question is invalid. Received: " + tag);
      }
      case  LAYOUT_SKCASINOMCQQUESTION: {
        if ("layout/sk_casino_mcq_question_0".equals(tag)) {
          return new SkCasinoMcqQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_casino_mcq_question is invalid. Received: " + tag);
      }
      case  LAYOUT_SKCASINOMCQTABLE: {
        if ("layout/sk_casino_mcq_table_0".equals(tag)) {
          return new SkCasinoMcqTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_casino_mcq_table is invalid. Received: " + tag);
      }
      case  LAYOUT_SKDIALOGSYNC: {
        if ("layout/sk_dialog_sync_0".equals(tag)) {
          return new SkDialogSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_dialog_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_SKDOWNLOADFILELAYOUT: {
        if ("layout/sk_download_file_layout_0".equals(tag)) {
          return new SkDownloadFileLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_download_file_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1: {
        if ("layout/sk_fragment_active_content_type1_0".equals(tag)) {
          return new SkFragmentActiveContentType1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type1 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2: {
        if ("layout/sk_fragment_active_content_type2_0".equals(tag)) {
          return new SkFragmentActiveContentType2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2 is invalid. Received: " + tag);
      }
      // Same shape as the other cases; the expected tag keeps the "_c" underscore from the
      // resource name, so a tag written as "type2c" would throw here.
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C: {
        if ("layout/sk_fragment_active_content_type2_c_0".equals(tag)) {
          return new SkFragmentActiveContentType2CBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2_c is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D: {
        if ("layout/sk_fragment_active_content_type2_d_0".equals(tag)) {
          return new SkFragmentActiveContentType2DBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2_d is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3: {
        if ("layout/sk_fragment_active_content_type3_0".equals(tag)) {
          return new SkFragmentActiveContentType3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4: {
        if ("layout/sk_fragment_active_content_type4_0".equals(tag)) {
          return new SkFragmentActiveContentType4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type4 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5: {
        if ("layout/sk_fragment_active_content_type5_0".equals(tag)) {
          return new SkFragmentActiveContentType5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type5 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6: {
        if ("layout/sk_fragment_active_content_type6_0".equals(tag)) {
          return new SkFragmentActiveContentType6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type6 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7: {
        if ("layout/sk_fragment_active_content_type7_0".equals(tag)) {
          return new SkFragmentActiveContentType7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_active_content_type7 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTBALLOON: {
        if ("layout/sk_fragment_balloon_0".equals(tag)) {
          return new SkFragmentBalloonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_balloon is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTBOWANDARROW: {
        if ("layout/sk_fragment_bow_and_arrow_0".equals(tag)) {
          return new SkFragmentBowAndArrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_bow_and_arrow is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTBUCKETING: {
        if ("layout/sk_fragment_bucketing_0".equals(tag)) {
          return new SkFragmentBucketingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_bucketing is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTCERTIFICATE: {
        if ("layout/sk_fragment_certificate_0".equals(tag)) {
          return new SkFragmentCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTCHEESE: {
        if ("layout/sk_fragment_cheese_0".equals(tag)) {
          return new SkFragmentCheeseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_cheese is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG: {
        if ("layout/sk_fragment_content_search_dialog_0".equals(tag)) {
          return new SkFragmentContentSearchDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_content_search_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTFEEDBACK: {
        if ("layout/sk_fragment_feedback_0".equals(tag)) {
          return new SkFragmentFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTHOME: {
        if ("layout/sk_fragment_home_0".equals(tag)) {
          return new SkFragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTISLAND: {
        if ("layout/sk_fragment_island_0".equals(tag)) {
          return new SkFragmentIslandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_island is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTMATCHING: {
        if ("layout/sk_fragment_matching_0".equals(tag)) {
          return new SkFragmentMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTPDF: {
        if ("layout/sk_fragment_pdf_0".equals(tag)) {
          return new SkFragmentPdfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_pdf is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTPICK5: {
        if ("layout/sk_fragment_pick_5_0".equals(tag)) {
          return new SkFragmentPick5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_pick_5 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTPOSTER: {
        if ("layout/sk_fragment_poster_0".equals(tag)) {
          return new SkFragmentPosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_poster is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTPROFILE: {
        if ("layout/sk_fragment_profile_0".equals(tag)) {
          return new SkFragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTPROGRESSPAGE: {
        if ("layout/sk_fragment_progress_page_0".equals(tag)) {
          return new SkFragmentProgressPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_progress_page is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTSKILL: {
        if ("layout/sk_fragment_skill_0".equals(tag)) {
          return new SkFragmentSkillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_skill is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTSPECIALITY: {
        if ("layout/sk_fragment_speciality_0".equals(tag)) {
          return new SkFragmentSpecialityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_speciality is invalid. Received: " + tag);
      }
      // Last case of the first group, number 50; the next layout in order,
      // sk_fragment_swipe_option_mcq with number 51, is handled by internalGetViewDataBinding1.
      case  LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC: {
        if ("layout/sk_fragment_spotlight_subtopic_0".equals(tag)) {
          return new SkFragmentSpotlightSubtopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_spotlight_subtopic is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above; getDataBinder sends this method only numbers
    // 1 to 50, and each of them has a case.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0 for internal numbers 51 through 62, the twelve
   * layouts left after the first group of fifty; each case again needs the exact "layout/<name>_0"
   * tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ: {
        if ("layout/sk_fragment_swipe_option_mcq_0".equals(tag)) {
          return new SkFragmentSwipeOptionMcqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_swipe_option_mcq is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTVIDEOQUIZINTRO: {
        if ("layout/sk_fragment_video_quiz_intro_0".equals(tag)) {
          return new SkFragmentVideoQuizIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_video_quiz_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_SKFRAGMENTWEBLINK: {
        if ("layout/sk_fragment_web_link_0".equals(tag)) {
          return new SkFragmentWebLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_fragment_web_link is invalid. Received: " + tag);
      }
      case  LAYOUT_SKLAYOUTBRANDING: {
        if ("layout/sk_layout_branding_0".equals(tag)) {
          return new SkLayoutBrandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_layout_branding is invalid. Received: " + tag);
      }
      // Worked path: the sk_question_1 resource id looks up to 55, (55 - 1) / 50 = 1 selects this
      // method, and only the tag "layout/sk_question_1_0" produces a SkQuestion1BindingImpl.
      case  LAYOUT_SKQUESTION1: {
        if ("layout/sk_question_1_0".equals(tag)) {
          return new SkQuestion1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_question_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKQUESTION2: {
        if ("layout/sk_question_2_0".equals(tag)) {
          return new SkQuestion2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_question_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKQUESTION3: {
        if ("layout/sk_question_3_0".equals(tag)) {
          return new SkQuestion3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_question_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKQUESTION4: {
        if ("layout/sk_question_4_0".equals(tag)) {
          return new SkQuestion4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_question_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_SKSUBTOPICPAGENEW: {
        if ("layout/sk_subtopicpagenew_0".equals(tag)) {
          return new SkSubtopicpagenewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_subtopicpagenew is invalid. Received: " + tag);
      }
      case  LAYOUT_SKSWIPEDECKLAYOUT: {
        if ("layout/sk_swipe_deck_layout_0".equals(tag)) {
          return new SkSwipeDeckLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_swipe_deck_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKTASKQUIZ: {
        if ("layout/sk_task_quiz_0".equals(tag)) {
          return new SkTaskQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_task_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_SKWHEELSMCQQUESTION: {
        if ("layout/sk_wheels_mcq_question_0".equals(tag)) {
          return new SkWheelsMcqQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sk_wheels_mcq_question is invalid. Received: " + tag);
      }
    }
    // Returns null for numbers without a case here, such as 1 to 50; getDataBinder never sends
    // those numbers to this method.
    return null;
  }

  /**
   * Returns a binding only when layoutId is one of the 62 resource ids registered here, and
   * returns null for any other id without reading the view. Worked path: sk_question_3's id looks
   * up to 57, the tag is read, (57 - 1) / 50 = 1 picks internalGetViewDataBinding1, and the
   * LAYOUT_SKQUESTION3 case requires "layout/sk_question_3_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown resource id, and 0 is free to mean missing
    // because the constants start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is found, so views of unregistered layouts are never
      // required to carry a tag.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails here with a RuntimeException, before any
      // per-layout IllegalArgumentException; both are unchecked, so the signature declares
      // neither.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the numbers into groups of fifty: 1 to 50 give 0 and 51 to 62 give 1. Subtracting 1
      // first keeps 50 in group 0, since 50 / 50 alone would be 1.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown resource ids, and for a group number with no case, which no current
    // constant produces.
    return null;
  }

  /**
   * Multi-view variant. For a registered layout it reads the first view's tag and throws if that
   * tag is absent, but it constructs no binding: checked path by path, it ends either in null or
   * in that exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same 0-means-unregistered rule as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag checks, turning a tag like "layout/sk_fragment_pdf_0" into
   * R.layout.sk_fragment_pdf. A null tag and an unknown tag both give 0, so the result does not
   * tell those cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
    // which the JVM runs once and completes before the read proceeds, so the map is full here;
    // HashMap.get returns null for a tag it does not hold.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0
    // explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding-variable id to its name through InnerBrLookup. Only id 0 is registered, as
   * "_all", and SparseArray.get returns null for every other id; that null is passed straight back
   * to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mapper from androidx.databinding.library.baseAdapters as this mapper's single
   * dependency; a new instance is created on each call, and the list capacity of 1 fits that one
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys is built on first access, which is the first convertBrIdToString call, not
   * when DataBinderMapperImpl itself is initialized.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 named "_all" is the only entry, matching the capacity of 1 given above.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same holder pattern for the tag-to-resource map read by getLayoutId. Its keys are the exact
   * tag strings the switch cases accept, so a tag accepted there resolves here too, but only as
   * long as both lists are edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, capacity 62 is rounded up to 64 with a threshold
     * of 48, so inserting all 62 entries resizes the table once, to 128.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
      // Each key is "layout/" + resource name + "_0", the same text the matching switch case
      // demands, and each value is the R.layout id. So getDataBinder called with getLayoutId(tag)
      // reaches the case that accepts that same tag.
      sKeys.put("layout/sk_activity_email_login_0", com.dalterix.dravirex.R.layout.sk_activity_email_login);
      sKeys.put("layout/sk_activity_in_app_notification_settings_0", com.dalterix.dravirex.R.layout.sk_activity_in_app_notification_settings);
      sKeys.put("layout/sk_activity_intro_slides_0", com.dalterix.dravirex.R.layout.sk_activity_intro_slides);
      sKeys.put("layout/sk_activity_login_0", com.dalterix.dravirex.R.layout.sk_activity_login);
      sKeys.put("layout/sk_activity_login_selection_0", com.dalterix.dravirex.R.layout.sk_activity_login_selection);
      sKeys.put("layout/sk_activity_mcq_passage_quiz_0", com.dalterix.dravirex.R.layout.sk_activity_mcq_passage_quiz);
      sKeys.put("layout/sk_activity_password_check_0", com.dalterix.dravirex.R.layout.sk_activity_password_check);
      sKeys.put("layout/sk_activity_registration_0", com.dalterix.dravirex.R.layout.sk_activity_registration);
      sKeys.put("layout/sk_activity_request_access_0", com.dalterix.dravirex.R.layout.sk_activity_request_access);
      sKeys.put("layout/sk_activity_security_key_0", com.dalterix.dravirex.R.layout.sk_activity_security_key);
      sKeys.put("layout/sk_activity_select_language_0", com.dalterix.dravirex.R.layout.sk_activity_select_language);
      sKeys.put("layout/sk_activity_settings_0", com.dalterix.dravirex.R.layout.sk_activity_settings);
      sKeys.put("layout/sk_activity_topics_0", com.dalterix.dravirex.R.layout.sk_activity_topics);
      sKeys.put("layout/sk_activity_unit_display_0", com.dalterix.dravirex.R.layout.sk_activity_unit_display);
      sKeys.put("layout/sk_activity_update_password_0", com.dalterix.dravirex.R.layout.sk_activity_update_password);
      sKeys.put("layout/sk_activity_verify_otp_0", com.dalterix.dravirex.R.layout.sk_activity_verify_otp);
      sKeys.put("layout/sk_activity_video_quiz_0", com.dalterix.dravirex.R.layout.sk_activity_video_quiz);
      sKeys.put("layout/sk_basic_question_0", com.dalterix.dravirex.R.layout.sk_basic_question);
      sKeys.put("layout/sk_bubbles_mcq_question_0", com.dalterix.dravirex.R.layout.sk_bubbles_mcq_question);
      sKeys.put("layout/sk_casino_mcq_question_0", com.dalterix.dravirex.R.layout.sk_casino_mcq_question);
      sKeys.put("layout/sk_casino_mcq_table_0", com.dalterix.dravirex.R.layout.sk_casino_mcq_table);
      sKeys.put("layout/sk_dialog_sync_0", com.dalterix.dravirex.R.layout.sk_dialog_sync);
      sKeys.put("layout/sk_download_file_layout_0", com.dalterix.dravirex.R.layout.sk_download_file_layout);
      sKeys.put("layout/sk_fragment_active_content_type1_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type1);
      sKeys.put("layout/sk_fragment_active_content_type2_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type2);
      sKeys.put("layout/sk_fragment_active_content_type2_c_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type2_c);
      sKeys.put("layout/sk_fragment_active_content_type2_d_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type2_d);
      sKeys.put("layout/sk_fragment_active_content_type3_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type3);
      sKeys.put("layout/sk_fragment_active_content_type4_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type4);
      sKeys.put("layout/sk_fragment_active_content_type5_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type5);
      sKeys.put("layout/sk_fragment_active_content_type6_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type6);
      sKeys.put("layout/sk_fragment_active_content_type7_0", com.dalterix.dravirex.R.layout.sk_fragment_active_content_type7);
      sKeys.put("layout/sk_fragment_balloon_0", com.dalterix.dravirex.R.layout.sk_fragment_balloon);
      sKeys.put("layout/sk_fragment_bow_and_arrow_0", com.dalterix.dravirex.R.layout.sk_fragment_bow_and_arrow);
      sKeys.put("layout/sk_fragment_bucketing_0", com.dalterix.dravirex.R.layout.sk_fragment_bucketing);
      sKeys.put("layout/sk_fragment_certificate_0", com.dalterix.dravirex.R.layout.sk_fragment_certificate);
      sKeys.put("layout/sk_fragment_cheese_0", com.dalterix.dravirex.R.layout.sk_fragment_cheese);
      sKeys.put("layout/sk_fragment_content_search_dialog_0", com.dalterix.dravirex.R.layout.sk_fragment_content_search_dialog);
      sKeys.put("layout/sk_fragment_feedback_0", com.dalterix.dravirex.R.layout.sk_fragment_feedback);
      sKeys.put("layout/sk_fragment_home_0", com.dalterix.dravirex.R.layout.sk_fragment_home);
      sKeys.put("layout/sk_fragment_island_0", com.dalterix.dravirex.R.layout.sk_fragment_island);
      sKeys.put("layout/sk_fragment_matching_0", com.dalterix.dravirex.R.layout.sk_fragment_matching);
      sKeys.put("layout/sk_fragment_pdf_0", com.dalterix.dravirex.R.layout.sk_fragment_pdf);
      sKeys.put("layout/sk_fragment_pick_5_0", com.dalterix.dravirex.R.layout.sk_fragment_pick_5);
      sKeys.put("layout/sk_fragment_poster_0", com.dalterix.dravirex.R.layout.sk_fragment_poster);
      sKeys.put("layout/sk_fragment_profile_0", com.dalterix.dravirex.R.layout.sk_fragment_profile);
      sKeys.put("layout/sk_fragment_progress_page_0", com.dalterix.dravirex.R.layout.sk_fragment_progress_page);
      sKeys.put("layout/sk_fragment_skill_0", com.dalterix.dravirex.R.layout.sk_fragment_skill);
      sKeys.put("layout/sk_fragment_speciality_0", com.dalterix.dravirex.R.layout.sk_fragment_speciality);
      sKeys.put("layout/sk_fragment_spotlight_subtopic_0", com.dalterix.dravirex.R.layout.sk_fragment_spotlight_subtopic);
      sKeys.put("layout/sk_fragment_swipe_option_mcq_0", com.dalterix.dravirex.R.layout.sk_fragment_swipe_option_mcq);
      sKeys.put("layout/sk_fragment_video_quiz_intro_0", com.dalterix.dravirex.R.layout.sk_fragment_video_quiz_intro);
      sKeys.put("layout/sk_fragment_web_link_0", com.dalterix.dravirex.R.layout.sk_fragment_web_link);
      sKeys.put("layout/sk_layout_branding_0", com.dalterix.dravirex.R.layout.sk_layout_branding);
      sKeys.put("layout/sk_question_1_0", com.dalterix.dravirex.R.layout.sk_question_1);
      sKeys.put("layout/sk_question_2_0", com.dalterix.dravirex.R.layout.sk_question_2);
      sKeys.put("layout/sk_question_3_0", com.dalterix.dravirex.R.layout.sk_question_3);
      sKeys.put("layout/sk_question_4_0", com.dalterix.dravirex.R.layout.sk_question_4);
      sKeys.put("layout/sk_subtopicpagenew_0", com.dalterix.dravirex.R.layout.sk_subtopicpagenew);
      sKeys.put("layout/sk_swipe_deck_layout_0", com.dalterix.dravirex.R.layout.sk_swipe_deck_layout);
      sKeys.put("layout/sk_task_quiz_0", com.dalterix.dravirex.R.layout.sk_task_quiz);
      // Last of 62 entries; every key is distinct, so no put overwrites another and the map ends
      // with 62 mappings.
      sKeys.put("layout/sk_wheels_mcq_question_0", com.dalterix.dravirex.R.layout.sk_wheels_mcq_question);
    }
  }
}
