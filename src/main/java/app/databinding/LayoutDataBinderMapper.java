/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding object,
 * and turns a layout tag string back into its resource id. getDataBinder first compresses the
 * sparse resource id into a dense internal number from 1 to 66 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then rejects views without a tag and picks one of two factory methods by splitting that
 * number into blocks of 50. Each factory method checks that the root view's tag is the exact
 * string expected for the layout before constructing the binding, so a view carrying another
 * layout's tag throws instead of reaching the wrong binding class. getLayoutId reads a separate
 * tag-to-resource map that is built on first use in a nested holder class, and collectDependencies
 * hands back one further mapper. The constants, the lookup, the switch cases and the tag map must
 * all list the same 66 layouts to stay consistent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.pelnora.ningbo110.databinding.ActivityCancelmovecarReasonBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityChooseIdentityBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityDeblockingBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityFaceAppealBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityFacePickerBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityFeedbackBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityGovguideBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityGuardAddrBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityHomeBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityIdcardCameraBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityImmigrationBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityImmigrationInputBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityImmigrationProcessBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityLicenseDetailBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityLicenseManagerBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityLostChildrenMyCarmeraBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityLostChildrenNotifyBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityMoreServiceBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityMotBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityMotDetailBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityMoveCarBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityNotifyBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityUserBindBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityVideoBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityViolationAddcarBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityViolationPayBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityViolationVertifyBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityVisaAddrBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityVisaInputBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityVisaPostBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityVisaResultBindingImpl;
import com.pelnora.ningbo110.databinding.ActivityWzcxAddBindingImpl;
import com.pelnora.ningbo110.databinding.CarNumberTagBindingImpl;
import com.pelnora.ningbo110.databinding.CommonTagBindingImpl;
import com.pelnora.ningbo110.databinding.EditTagBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuardFriendBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuardTimeBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuardTripBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideBusinessBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideDepartmentBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideLinkBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideLocationBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideMoreBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentGuideResultBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentHomeBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentMotAddressBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentMovecarBindBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentMovecarSuggestionBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentMovecarTryoutBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentWarningBindingImpl;
import com.pelnora.ningbo110.databinding.FragmentWhiteTipBindingImpl;
import com.pelnora.ningbo110.databinding.MoveCarFillInfoFragmentTestBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderAddressDetailBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderGuideLocHeaderBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationHeaderBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationItem2BindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationProgressHeaderBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationProgressItemBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLicenseDetailHeaderBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLicenseDetailItemBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLicenseManagerItemBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenMyCarmeraItemBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenNotifyHeaderBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenNotifyItemBindingImpl;
import com.pelnora.ningbo110.databinding.ViewholderNewsItemBindingImpl;
import com.pelnora.ningbo110.databinding.VisaCostBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their generated binding classes.
 */
public class LayoutDataBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as "not one of these layouts", so a layout numbered 0 here could never
   * be bound.
   */
  private static final int LAYOUT_ACTIVITYCANCELMOVECARREASON = 1;

  /**
   * The numbering has no gaps. Every value from 1 to 66 is a case label in exactly one of the two
   * factory methods, and the value alone decides which one.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEIDENTITY = 2;

  private static final int LAYOUT_ACTIVITYDEBLOCKING = 3;

  private static final int LAYOUT_ACTIVITYFACEAPPEAL = 4;

  private static final int LAYOUT_ACTIVITYFACEPICKER = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYGOVGUIDE = 7;

  private static final int LAYOUT_ACTIVITYGUARDADDR = 8;

  /**
   * ACTIVITYHOME is 9, so getDataBinder computes (9 - 1) / 50 = 0 and builds activity_home's
   * binding in createBindingGroupOne.
   */
  private static final int LAYOUT_ACTIVITYHOME = 9;

  private static final int LAYOUT_ACTIVITYIDCARDCAMERA = 10;

  private static final int LAYOUT_ACTIVITYIMMIGRATION = 11;

  private static final int LAYOUT_ACTIVITYIMMIGRATIONINPUT = 12;

  private static final int LAYOUT_ACTIVITYIMMIGRATIONPROCESS = 13;

  private static final int LAYOUT_ACTIVITYLICENSEDETAIL = 14;

  private static final int LAYOUT_ACTIVITYLICENSEMANAGER = 15;

  private static final int LAYOUT_ACTIVITYLOSTCHILDRENMYCARMERA = 16;

  private static final int LAYOUT_ACTIVITYLOSTCHILDRENNOTIFY = 17;

  private static final int LAYOUT_ACTIVITYMORESERVICE = 18;

  private static final int LAYOUT_ACTIVITYMOT = 19;

  private static final int LAYOUT_ACTIVITYMOTDETAIL = 20;

  private static final int LAYOUT_ACTIVITYMOVECAR = 21;

  private static final int LAYOUT_ACTIVITYNOTIFY = 22;

  private static final int LAYOUT_ACTIVITYUSERBIND = 23;

  private static final int LAYOUT_ACTIVITYVIDEO = 24;

  private static final int LAYOUT_ACTIVITYVIOLATIONADDCAR = 25;

  private static final int LAYOUT_ACTIVITYVIOLATIONPAY = 26;

  private static final int LAYOUT_ACTIVITYVIOLATIONVERTIFY = 27;

  private static final int LAYOUT_ACTIVITYVISAADDR = 28;

  private static final int LAYOUT_ACTIVITYVISAINPUT = 29;

  private static final int LAYOUT_ACTIVITYVISAPOST = 30;

  private static final int LAYOUT_ACTIVITYVISARESULT = 31;

  private static final int LAYOUT_ACTIVITYWZCXADD = 32;

  private static final int LAYOUT_CARNUMBERTAG = 33;

  private static final int LAYOUT_COMMONTAG = 34;

  private static final int LAYOUT_EDITTAG = 35;

  private static final int LAYOUT_FRAGMENTGUARDFRIEND = 36;

  private static final int LAYOUT_FRAGMENTGUARDTIME = 37;

  private static final int LAYOUT_FRAGMENTGUARDTRIP = 38;

  private static final int LAYOUT_FRAGMENTGUIDEBUSINESS = 39;

  private static final int LAYOUT_FRAGMENTGUIDEDEPARTMENT = 40;

  private static final int LAYOUT_FRAGMENTGUIDELINK = 41;

  private static final int LAYOUT_FRAGMENTGUIDELOCATION = 42;

  private static final int LAYOUT_FRAGMENTGUIDEMORE = 43;

  private static final int LAYOUT_FRAGMENTGUIDERESULT = 44;

  private static final int LAYOUT_FRAGMENTHOME = 45;

  private static final int LAYOUT_FRAGMENTMOTADDRESS = 46;

  private static final int LAYOUT_FRAGMENTMOVECARBIND = 47;

  private static final int LAYOUT_FRAGMENTMOVECARSUGGESTION = 48;

  private static final int LAYOUT_FRAGMENTMOVECARTRYOUT = 49;

  /**
   * 50 is the last id handled by createBindingGroupOne, since getDataBinder computes (50 - 1) / 50
   * = 0.
   */
  private static final int LAYOUT_FRAGMENTWARNING = 50;

  /**
   * 51 is the first id of the second block: (51 - 1) / 50 = 1, so this layout and every one after
   * it is built by createBindingGroupTwo. If a constant is renumbered across the 50/51 boundary
   * without moving its case to the other method, getDataBinder returns null for that layout.
   */
  private static final int LAYOUT_FRAGMENTWHITETIP = 51;

  private static final int LAYOUT_MOVECARFILLINFOFRAGMENTTEST = 52;

  private static final int LAYOUT_VIEWHOLDERADDRESSDETAIL = 53;

  private static final int LAYOUT_VIEWHOLDERGUIDELOCHEADER = 54;

  private static final int LAYOUT_VIEWHOLDERIMMIGRATIONHEADER = 55;

  private static final int LAYOUT_VIEWHOLDERIMMIGRATIONITEM2 = 56;

  private static final int LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSHEADER = 57;

  private static final int LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSITEM = 58;

  private static final int LAYOUT_VIEWHOLDERLICENSEDETAILHEADER = 59;

  private static final int LAYOUT_VIEWHOLDERLICENSEDETAILITEM = 60;

  private static final int LAYOUT_VIEWHOLDERLICENSEMANAGERITEM = 61;

  private static final int LAYOUT_VIEWHOLDERLOSTCHILDRENMYCARMERAITEM = 62;

  private static final int LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYHEADER = 63;

  private static final int LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYITEM = 64;

  private static final int LAYOUT_VIEWHOLDERNEWSITEM = 65;

  /**
   * 66 is the highest id and equals the number of layouts. It is also the initial capacity given
   * to both the SparseIntArray and the tag HashMap. (66 - 1) / 50 = 1 keeps it in the second
   * block.
   */
  private static final int LAYOUT_VISACOST = 66;

  /**
   * Maps a layout resource id, an arbitrary large int, to the dense internal id above. It is
   * filled once in the static block when the class is initialised and only read afterwards. A
   * resource id missing from it reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Each put pairs one resource id with one internal id, and every constant must be entered
    // exactly once. A layout left out here gets 0 from the lookup, so getDataBinder returns null
    // for it even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_cancelmovecar_reason, LAYOUT_ACTIVITYCANCELMOVECARREASON);
        // The order of the puts does not affect lookups, because each resource id is a separate
        // key. Putting the same key twice would keep only the later value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_choose_identity, LAYOUT_ACTIVITYCHOOSEIDENTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_deblocking, LAYOUT_ACTIVITYDEBLOCKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_face_appeal, LAYOUT_ACTIVITYFACEAPPEAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_face_picker, LAYOUT_ACTIVITYFACEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_govguide, LAYOUT_ACTIVITYGOVGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_guard_addr, LAYOUT_ACTIVITYGUARDADDR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_idcard_camera, LAYOUT_ACTIVITYIDCARDCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_immigration, LAYOUT_ACTIVITYIMMIGRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_immigration_input, LAYOUT_ACTIVITYIMMIGRATIONINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_immigration_process, LAYOUT_ACTIVITYIMMIGRATIONPROCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_license_detail, LAYOUT_ACTIVITYLICENSEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_license_manager, LAYOUT_ACTIVITYLICENSEMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_lost_children_my_carmera, LAYOUT_ACTIVITYLOSTCHILDRENMYCARMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_lost_children_notify, LAYOUT_ACTIVITYLOSTCHILDRENNOTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_more_service, LAYOUT_ACTIVITYMORESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_mot, LAYOUT_ACTIVITYMOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_mot_detail, LAYOUT_ACTIVITYMOTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_move_car, LAYOUT_ACTIVITYMOVECAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_notify, LAYOUT_ACTIVITYNOTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_user_bind, LAYOUT_ACTIVITYUSERBIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_violation_addcar, LAYOUT_ACTIVITYVIOLATIONADDCAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_violation_pay, LAYOUT_ACTIVITYVIOLATIONPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_violation_vertify, LAYOUT_ACTIVITYVIOLATIONVERTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_visa_addr, LAYOUT_ACTIVITYVISAADDR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_visa_input, LAYOUT_ACTIVITYVISAINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_visa_post, LAYOUT_ACTIVITYVISAPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_visa_result, LAYOUT_ACTIVITYVISARESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.activity_wzcx_add, LAYOUT_ACTIVITYWZCXADD);
        // car_number_tag, common_tag and edit_tag get ids 33 to 35. They are bound through the
        // same tag-checked path as the activity and fragment layouts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.car_number_tag, LAYOUT_CARNUMBERTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.common_tag, LAYOUT_COMMONTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.edit_tag, LAYOUT_EDITTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guard_friend, LAYOUT_FRAGMENTGUARDFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guard_time, LAYOUT_FRAGMENTGUARDTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guard_trip, LAYOUT_FRAGMENTGUARDTRIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_business, LAYOUT_FRAGMENTGUIDEBUSINESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_department, LAYOUT_FRAGMENTGUIDEDEPARTMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_link, LAYOUT_FRAGMENTGUIDELINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_location, LAYOUT_FRAGMENTGUIDELOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_more, LAYOUT_FRAGMENTGUIDEMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_guide_result, LAYOUT_FRAGMENTGUIDERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_mot_address, LAYOUT_FRAGMENTMOTADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_movecar_bind, LAYOUT_FRAGMENTMOVECARBIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_movecar_suggestion, LAYOUT_FRAGMENTMOVECARSUGGESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_movecar_tryout, LAYOUT_FRAGMENTMOVECARTRYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_warning, LAYOUT_FRAGMENTWARNING);
        // This entry takes internal id 51. Although it is listed right after fragment_warning, its
        // binding is created in the second factory method.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.fragment_white_tip, LAYOUT_FRAGMENTWHITETIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.move_car_fill_info_fragment_test, LAYOUT_MOVECARFILLINFOFRAGMENTTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_address_detail, LAYOUT_VIEWHOLDERADDRESSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_guide_loc_header, LAYOUT_VIEWHOLDERGUIDELOCHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_immigration_header, LAYOUT_VIEWHOLDERIMMIGRATIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_immigration_item2, LAYOUT_VIEWHOLDERIMMIGRATIONITEM2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_immigration_progress_header, LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_immigration_progress_item, LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_license_detail_header, LAYOUT_VIEWHOLDERLICENSEDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_license_detail_item, LAYOUT_VIEWHOLDERLICENSEDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_license_manager_item, LAYOUT_VIEWHOLDERLICENSEMANAGERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_lost_children_my_carmera_item, LAYOUT_VIEWHOLDERLOSTCHILDRENMYCARMERAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_lost_children_notify_header, LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_lost_children_notify_item, LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.viewholder_news_item, LAYOUT_VIEWHOLDERNEWSITEM);
        // After this last entry the lookup holds 66 pairs, matching the capacity passed to its
        // constructor, so it does not have to grow.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnora.ningbo110.R.layout.visa_cost, LAYOUT_VISACOST);
  }

  /**
   * Builds the binding for internal ids 1 through 50. internalId comes from the lookup, and tag
   * comes from the root view after getDataBinder has checked it is non-null. Each case compares
   * the tag with the single string its layout must carry, then either returns a new binding built
   * from component and view or throws. The method returns null only for an id without a case here.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // The case label is the internal id, not the resource id: getDataBinder has already
      // translated R.layout.activity_cancelmovecar_reason to 1 before calling here.
      case  LAYOUT_ACTIVITYCANCELMOVECARREASON: {
        // equals is called on the literal, so a non-String tag, or a String naming another layout,
        // compares false rather than throwing. For example, a view tagged
        // layout/activity_choose_identity_0 that arrives with id 1 fails this test and reaches the
        // throw below.
        if ("layout/activity_cancelmovecar_reason_0".equals(tag)) {
          // The constructor receives the component passed unchanged from getDataBinder. This
          // mapper keeps no reference to the binding it returns, so each call yields a fresh
          // object.
          return new ActivityCancelmovecarReasonBindingImpl(component, view);
        }
        // String concatenation converts the tag with its toString, so the rejected value appears
        // in the message. An unknown layout id yields null, but a known id with the wrong tag
        // reaches the caller as an IllegalArgumentException.
        throw new IllegalArgumentException("The tag for activity_cancelmovecar_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEIDENTITY: {
        if ("layout/activity_choose_identity_0".equals(tag)) {
          return new ActivityChooseIdentityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBLOCKING: {
        if ("layout/activity_deblocking_0".equals(tag)) {
          return new ActivityDeblockingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deblocking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACEAPPEAL: {
        if ("layout/activity_face_appeal_0".equals(tag)) {
          return new ActivityFaceAppealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_appeal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACEPICKER: {
        if ("layout/activity_face_picker_0".equals(tag)) {
          return new ActivityFacePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOVGUIDE: {
        if ("layout/activity_govguide_0".equals(tag)) {
          return new ActivityGovguideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_govguide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUARDADDR: {
        if ("layout/activity_guard_addr_0".equals(tag)) {
          return new ActivityGuardAddrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guard_addr is invalid. Received: " + tag);
      }
      // Every case follows the same pattern: the tag literal is "layout/" plus the layout's
      // resource name plus "_0". The identical string is the key getLayoutId uses for
      // activity_home in LayoutTagHolder.
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIDCARDCAMERA: {
        if ("layout/activity_idcard_camera_0".equals(tag)) {
          return new ActivityIdcardCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_idcard_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMMIGRATION: {
        if ("layout/activity_immigration_0".equals(tag)) {
          return new ActivityImmigrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_immigration is invalid. Received: " + tag);
      }
      // Each case stands alone. Changing one layout's binding class or tag touches only its own
      // case, its lookup entry and its LayoutTagHolder key.
      case  LAYOUT_ACTIVITYIMMIGRATIONINPUT: {
        if ("layout/activity_immigration_input_0".equals(tag)) {
          return new ActivityImmigrationInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_immigration_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMMIGRATIONPROCESS: {
        if ("layout/activity_immigration_process_0".equals(tag)) {
          return new ActivityImmigrationProcessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_immigration_process is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSEDETAIL: {
        if ("layout/activity_license_detail_0".equals(tag)) {
          return new ActivityLicenseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_license_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSEMANAGER: {
        if ("layout/activity_license_manager_0".equals(tag)) {
          return new ActivityLicenseManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_license_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOSTCHILDRENMYCARMERA: {
        if ("layout/activity_lost_children_my_carmera_0".equals(tag)) {
          return new ActivityLostChildrenMyCarmeraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lost_children_my_carmera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOSTCHILDRENNOTIFY: {
        if ("layout/activity_lost_children_notify_0".equals(tag)) {
          return new ActivityLostChildrenNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lost_children_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMORESERVICE: {
        if ("layout/activity_more_service_0".equals(tag)) {
          return new ActivityMoreServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOT: {
        if ("layout/activity_mot_0".equals(tag)) {
          return new ActivityMotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOTDETAIL: {
        if ("layout/activity_mot_detail_0".equals(tag)) {
          return new ActivityMotDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mot_detail is invalid. Received: " + tag);
      }
      // Each binding class is constructed with exactly two arguments, component and view. This
      // mapper does no per-layout setup beyond choosing the class.
      case  LAYOUT_ACTIVITYMOVECAR: {
        if ("layout/activity_move_car_0".equals(tag)) {
          return new ActivityMoveCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_move_car is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFY: {
        if ("layout/activity_notify_0".equals(tag)) {
          return new ActivityNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERBIND: {
        if ("layout/activity_user_bind_0".equals(tag)) {
          return new ActivityUserBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEO: {
        if ("layout/activity_video_0".equals(tag)) {
          return new ActivityVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIOLATIONADDCAR: {
        if ("layout/activity_violation_addcar_0".equals(tag)) {
          return new ActivityViolationAddcarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_violation_addcar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIOLATIONPAY: {
        if ("layout/activity_violation_pay_0".equals(tag)) {
          return new ActivityViolationPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_violation_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIOLATIONVERTIFY: {
        if ("layout/activity_violation_vertify_0".equals(tag)) {
          return new ActivityViolationVertifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_violation_vertify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVISAADDR: {
        if ("layout/activity_visa_addr_0".equals(tag)) {
          return new ActivityVisaAddrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visa_addr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVISAINPUT: {
        if ("layout/activity_visa_input_0".equals(tag)) {
          return new ActivityVisaInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visa_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVISAPOST: {
        if ("layout/activity_visa_post_0".equals(tag)) {
          return new ActivityVisaPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visa_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVISARESULT: {
        if ("layout/activity_visa_result_0".equals(tag)) {
          return new ActivityVisaResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visa_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWZCXADD: {
        if ("layout/activity_wzcx_add_0".equals(tag)) {
          return new ActivityWzcxAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wzcx_add is invalid. Received: " + tag);
      }
      // Internal id 33. The braces give each case its own scope, and no case falls through because
      // each one either returns or throws.
      case  LAYOUT_CARNUMBERTAG: {
        if ("layout/car_number_tag_0".equals(tag)) {
          return new CarNumberTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for car_number_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONTAG: {
        if ("layout/common_tag_0".equals(tag)) {
          return new CommonTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITTAG: {
        if ("layout/edit_tag_0".equals(tag)) {
          return new EditTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_tag is invalid. Received: " + tag);
      }
      // Fragment layouts start at id 36 and run past the block boundary. Ids 36 to 50 are built
      // here, and fragment_white_tip at 51 is built in createBindingGroupTwo.
      case  LAYOUT_FRAGMENTGUARDFRIEND: {
        if ("layout/fragment_guard_friend_0".equals(tag)) {
          return new FragmentGuardFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guard_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUARDTIME: {
        if ("layout/fragment_guard_time_0".equals(tag)) {
          return new FragmentGuardTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guard_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUARDTRIP: {
        if ("layout/fragment_guard_trip_0".equals(tag)) {
          return new FragmentGuardTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guard_trip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDEBUSINESS: {
        if ("layout/fragment_guide_business_0".equals(tag)) {
          return new FragmentGuideBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDEDEPARTMENT: {
        if ("layout/fragment_guide_department_0".equals(tag)) {
          return new FragmentGuideDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_department is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDELINK: {
        if ("layout/fragment_guide_link_0".equals(tag)) {
          return new FragmentGuideLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_link is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDELOCATION: {
        if ("layout/fragment_guide_location_0".equals(tag)) {
          return new FragmentGuideLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDEMORE: {
        if ("layout/fragment_guide_more_0".equals(tag)) {
          return new FragmentGuideMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDERESULT: {
        if ("layout/fragment_guide_result_0".equals(tag)) {
          return new FragmentGuideResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_result is invalid. Received: " + tag);
      }
      // fragment_home (45) and activity_home (9) are separate layouts with separate tags. A view
      // inflated from one cannot be bound as the other, because the tag check fails.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOTADDRESS: {
        if ("layout/fragment_mot_address_0".equals(tag)) {
          return new FragmentMotAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mot_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVECARBIND: {
        if ("layout/fragment_movecar_bind_0".equals(tag)) {
          return new FragmentMovecarBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movecar_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVECARSUGGESTION: {
        if ("layout/fragment_movecar_suggestion_0".equals(tag)) {
          return new FragmentMovecarSuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movecar_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVECARTRYOUT: {
        if ("layout/fragment_movecar_tryout_0".equals(tag)) {
          return new FragmentMovecarTryoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movecar_tryout is invalid. Received: " + tag);
      }
      // Id 50 is the last case of the first block. A case numbered 51 or above placed here would
      // never be reached, because getDataBinder sends those ids to createBindingGroupTwo.
      case  LAYOUT_FRAGMENTWARNING: {
        if ("layout/fragment_warning_0".equals(tag)) {
          return new FragmentWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_warning is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above; getDataBinder passes this null on as its own
    // result.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 through 66, with the same contract as
   * createBindingGroupOne. A matching tag gives a new binding, a mismatched tag throws
   * IllegalArgumentException, and an id without a case gives null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // Id 51, since (51 - 1) / 50 = 1. For example, getDataBinder(component, view,
      // R.layout.fragment_white_tip) with the view tagged layout/fragment_white_tip_0 returns a
      // new FragmentWhiteTipBindingImpl from here.
      case  LAYOUT_FRAGMENTWHITETIP: {
        if ("layout/fragment_white_tip_0".equals(tag)) {
          return new FragmentWhiteTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_white_tip is invalid. Received: " + tag);
      }
      // This layout is bound like any other. Its tag must be
      // layout/move_car_fill_info_fragment_test_0, the same key used for it in LayoutTagHolder.
      case  LAYOUT_MOVECARFILLINFOFRAGMENTTEST: {
        if ("layout/move_car_fill_info_fragment_test_0".equals(tag)) {
          return new MoveCarFillInfoFragmentTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for move_car_fill_info_fragment_test is invalid. Received: " + tag);
      }
      // The view-holder layouts take ids 53 to 65, all in this second block. Their tags follow the
      // same form: layout/ plus the name plus _0.
      case  LAYOUT_VIEWHOLDERADDRESSDETAIL: {
        if ("layout/viewholder_address_detail_0".equals(tag)) {
          return new ViewholderAddressDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_address_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERGUIDELOCHEADER: {
        if ("layout/viewholder_guide_loc_header_0".equals(tag)) {
          return new ViewholderGuideLocHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_guide_loc_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERIMMIGRATIONHEADER: {
        if ("layout/viewholder_immigration_header_0".equals(tag)) {
          return new ViewholderImmigrationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_immigration_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERIMMIGRATIONITEM2: {
        if ("layout/viewholder_immigration_item2_0".equals(tag)) {
          return new ViewholderImmigrationItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_immigration_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSHEADER: {
        if ("layout/viewholder_immigration_progress_header_0".equals(tag)) {
          return new ViewholderImmigrationProgressHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_immigration_progress_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERIMMIGRATIONPROGRESSITEM: {
        if ("layout/viewholder_immigration_progress_item_0".equals(tag)) {
          return new ViewholderImmigrationProgressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_immigration_progress_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLICENSEDETAILHEADER: {
        if ("layout/viewholder_license_detail_header_0".equals(tag)) {
          return new ViewholderLicenseDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_license_detail_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLICENSEDETAILITEM: {
        if ("layout/viewholder_license_detail_item_0".equals(tag)) {
          return new ViewholderLicenseDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_license_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLICENSEMANAGERITEM: {
        if ("layout/viewholder_license_manager_item_0".equals(tag)) {
          return new ViewholderLicenseManagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_license_manager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLOSTCHILDRENMYCARMERAITEM: {
        if ("layout/viewholder_lost_children_my_carmera_item_0".equals(tag)) {
          return new ViewholderLostChildrenMyCarmeraItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_lost_children_my_carmera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYHEADER: {
        if ("layout/viewholder_lost_children_notify_header_0".equals(tag)) {
          return new ViewholderLostChildrenNotifyHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_lost_children_notify_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERLOSTCHILDRENNOTIFYITEM: {
        if ("layout/viewholder_lost_children_notify_item_0".equals(tag)) {
          return new ViewholderLostChildrenNotifyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_lost_children_notify_item is invalid. Received: " + tag);
      }
      // Id 65. As in every case of both methods, the binding is created only after the tag check,
      // so no binding object is constructed for a rejected view.
      case  LAYOUT_VIEWHOLDERNEWSITEM: {
        if ("layout/viewholder_news_item_0".equals(tag)) {
          return new ViewholderNewsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_news_item is invalid. Received: " + tag);
      }
      // Id 66 is the highest. A layout added after it would take 67, and since (67 - 1) / 50 = 1
      // its case belongs in this method too. Id 101 would give 2, a block for which getDataBinder
      // has no branch.
      case  LAYOUT_VISACOST: {
        if ("layout/visa_cost_0".equals(tag)) {
          return new VisaCostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for visa_cost is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 51 to 66; getDataBinder then returns this null to its own caller.
    return null;
  }

  /**
   * Entry point for a single inflated root view. It returns a new binding when layoutId belongs to
   * this mapper and the view's tag matches, and null when layoutId is not in the lookup. It throws
   * when the tag is missing or does not match. Worked path: R.layout.visa_cost gives lookup 66,
   * the tag is present, (66 - 1) / 50 = 1 selects createBindingGroupTwo, which returns
   * VisaCostBindingImpl if the tag is layout/visa_cost_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the lookup comes back as 0, the SparseIntArray default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids belong to this mapper. For any other layout the method skips all checks
    // and returns null, so a view without a tag does not throw when its layout is unknown here.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the factory method compares the same object that
      // was checked for null.
      final Object tag = view.getTag();
      // Checked before dispatch, so the factory methods never see a null tag. A known layout whose
      // root view has no tag always ends here with a RuntimeException, not with null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits ids into blocks of 50: ids 1 to 50 give 0 and ids 51 to 66 give 1. Subtracting 1
      // first keeps 50 in block 0 (49 / 50 = 0) and moves 51 into block 1 (50 / 50 = 1); without
      // it, 50 would go to block 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only blocks 0 and 1 have a branch. A methodIndex of 2 or more would leave the switch and
      // reach the final return null.
      switch(methodIndex) {
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout missing from the lookup, or when a factory method itself returns null.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array and checks that the first view carries a tag when the layout is known. Every path that
   * does not throw returns null, because no binding is built here from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below, since an empty array has no first element to read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view variant; 0 means the layout is not one of these
    // 66.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same positivity rule as the single-view variant: a layout unknown to this mapper skips the
    // tag check and falls through to null.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. views[0] must not be null, since getTag is called on it
      // directly.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction of the tag check: turns a tag string such as
   * layout/activity_home_0 into the R.layout id of activity_home. It returns 0 for a null tag or a
   * string not in the map, the same "not found" value the internal lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before touching LayoutTagHolder, so a null tag returns 0 without building the map.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagHolder.tagToLayoutId runs that class's static initializer. The
    // 66-entry map is therefore built once, on the first non-null call, and reused afterwards.
    Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
    // The null check comes first because unboxing a missing entry would throw
    // NullPointerException. For example, layout/visa_cost_0 gives R.layout.visa_cost, while
    // layout/visa_cost_1 is not a key and gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. Each call builds a new list holding a new
   * DataBinderMapperImpl from androidx.databinding.library.baseAdapters; nothing is cached in this
   * class.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    // A fresh instance of the base adapters mapper is created for each call rather than shared
    // between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the map lives in a nested class, it is created only when getLayoutId first needs it,
   * not when LayoutDataBinderMapper itself is initialised along with INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class LayoutTagHolder {
    /**
     * Keys are the same tag strings the factory methods compare against. Values are R.layout
     * resource ids, the same ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP. The map is filled only
     * in the static block below.
     */
    static final HashMap<String, Integer> tagToLayoutId;
    static {
      // Initial capacity 66 gives a HashMap table of 128 slots. With the default load factor of
      // 0.75 the resize threshold is 96, so the 66 puts below do not trigger a resize.
      tagToLayoutId = new HashMap<>(66);
      // Each key must equal, character for character, the literal in the matching switch case. If
      // they differ, getLayoutId and the factory methods disagree about which tag belongs to which
      // layout.
      tagToLayoutId.put("layout/activity_cancelmovecar_reason_0", com.pelnora.ningbo110.R.layout.activity_cancelmovecar_reason);
      tagToLayoutId.put("layout/activity_choose_identity_0", com.pelnora.ningbo110.R.layout.activity_choose_identity);
      tagToLayoutId.put("layout/activity_deblocking_0", com.pelnora.ningbo110.R.layout.activity_deblocking);
      tagToLayoutId.put("layout/activity_face_appeal_0", com.pelnora.ningbo110.R.layout.activity_face_appeal);
      tagToLayoutId.put("layout/activity_face_picker_0", com.pelnora.ningbo110.R.layout.activity_face_picker);
      tagToLayoutId.put("layout/activity_feedback_0", com.pelnora.ningbo110.R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_govguide_0", com.pelnora.ningbo110.R.layout.activity_govguide);
      tagToLayoutId.put("layout/activity_guard_addr_0", com.pelnora.ningbo110.R.layout.activity_guard_addr);
      tagToLayoutId.put("layout/activity_home_0", com.pelnora.ningbo110.R.layout.activity_home);
      tagToLayoutId.put("layout/activity_idcard_camera_0", com.pelnora.ningbo110.R.layout.activity_idcard_camera);
      tagToLayoutId.put("layout/activity_immigration_0", com.pelnora.ningbo110.R.layout.activity_immigration);
      tagToLayoutId.put("layout/activity_immigration_input_0", com.pelnora.ningbo110.R.layout.activity_immigration_input);
      tagToLayoutId.put("layout/activity_immigration_process_0", com.pelnora.ningbo110.R.layout.activity_immigration_process);
      tagToLayoutId.put("layout/activity_license_detail_0", com.pelnora.ningbo110.R.layout.activity_license_detail);
      tagToLayoutId.put("layout/activity_license_manager_0", com.pelnora.ningbo110.R.layout.activity_license_manager);
      tagToLayoutId.put("layout/activity_lost_children_my_carmera_0", com.pelnora.ningbo110.R.layout.activity_lost_children_my_carmera);
      tagToLayoutId.put("layout/activity_lost_children_notify_0", com.pelnora.ningbo110.R.layout.activity_lost_children_notify);
      tagToLayoutId.put("layout/activity_more_service_0", com.pelnora.ningbo110.R.layout.activity_more_service);
      tagToLayoutId.put("layout/activity_mot_0", com.pelnora.ningbo110.R.layout.activity_mot);
      tagToLayoutId.put("layout/activity_mot_detail_0", com.pelnora.ningbo110.R.layout.activity_mot_detail);
      tagToLayoutId.put("layout/activity_move_car_0", com.pelnora.ningbo110.R.layout.activity_move_car);
      tagToLayoutId.put("layout/activity_notify_0", com.pelnora.ningbo110.R.layout.activity_notify);
      tagToLayoutId.put("layout/activity_user_bind_0", com.pelnora.ningbo110.R.layout.activity_user_bind);
      tagToLayoutId.put("layout/activity_video_0", com.pelnora.ningbo110.R.layout.activity_video);
      tagToLayoutId.put("layout/activity_violation_addcar_0", com.pelnora.ningbo110.R.layout.activity_violation_addcar);
      tagToLayoutId.put("layout/activity_violation_pay_0", com.pelnora.ningbo110.R.layout.activity_violation_pay);
      tagToLayoutId.put("layout/activity_violation_vertify_0", com.pelnora.ningbo110.R.layout.activity_violation_vertify);
      tagToLayoutId.put("layout/activity_visa_addr_0", com.pelnora.ningbo110.R.layout.activity_visa_addr);
      tagToLayoutId.put("layout/activity_visa_input_0", com.pelnora.ningbo110.R.layout.activity_visa_input);
      tagToLayoutId.put("layout/activity_visa_post_0", com.pelnora.ningbo110.R.layout.activity_visa_post);
      tagToLayoutId.put("layout/activity_visa_result_0", com.pelnora.ningbo110.R.layout.activity_visa_result);
      tagToLayoutId.put("layout/activity_wzcx_add_0", com.pelnora.ningbo110.R.layout.activity_wzcx_add);
      // The three tag-named layouts map to their resource ids like any other entry. The key is the
      // full tag string, not the bare layout name.
      tagToLayoutId.put("layout/car_number_tag_0", com.pelnora.ningbo110.R.layout.car_number_tag);
      tagToLayoutId.put("layout/common_tag_0", com.pelnora.ningbo110.R.layout.common_tag);
      tagToLayoutId.put("layout/edit_tag_0", com.pelnora.ningbo110.R.layout.edit_tag);
      tagToLayoutId.put("layout/fragment_guard_friend_0", com.pelnora.ningbo110.R.layout.fragment_guard_friend);
      tagToLayoutId.put("layout/fragment_guard_time_0", com.pelnora.ningbo110.R.layout.fragment_guard_time);
      tagToLayoutId.put("layout/fragment_guard_trip_0", com.pelnora.ningbo110.R.layout.fragment_guard_trip);
      tagToLayoutId.put("layout/fragment_guide_business_0", com.pelnora.ningbo110.R.layout.fragment_guide_business);
      tagToLayoutId.put("layout/fragment_guide_department_0", com.pelnora.ningbo110.R.layout.fragment_guide_department);
      tagToLayoutId.put("layout/fragment_guide_link_0", com.pelnora.ningbo110.R.layout.fragment_guide_link);
      tagToLayoutId.put("layout/fragment_guide_location_0", com.pelnora.ningbo110.R.layout.fragment_guide_location);
      tagToLayoutId.put("layout/fragment_guide_more_0", com.pelnora.ningbo110.R.layout.fragment_guide_more);
      tagToLayoutId.put("layout/fragment_guide_result_0", com.pelnora.ningbo110.R.layout.fragment_guide_result);
      tagToLayoutId.put("layout/fragment_home_0", com.pelnora.ningbo110.R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_mot_address_0", com.pelnora.ningbo110.R.layout.fragment_mot_address);
      tagToLayoutId.put("layout/fragment_movecar_bind_0", com.pelnora.ningbo110.R.layout.fragment_movecar_bind);
      tagToLayoutId.put("layout/fragment_movecar_suggestion_0", com.pelnora.ningbo110.R.layout.fragment_movecar_suggestion);
      tagToLayoutId.put("layout/fragment_movecar_tryout_0", com.pelnora.ningbo110.R.layout.fragment_movecar_tryout);
      // layout/fragment_warning_0 and layout/fragment_white_tip_0 sit next to each other here,
      // although their bindings are built in different factory methods. The map itself has no
      // notion of the 50-id blocks.
      tagToLayoutId.put("layout/fragment_warning_0", com.pelnora.ningbo110.R.layout.fragment_warning);
      // Entries follow the same order as the internal ids, but a HashMap does not depend on
      // insertion order; only the pairing of key and value matters.
      tagToLayoutId.put("layout/fragment_white_tip_0", com.pelnora.ningbo110.R.layout.fragment_white_tip);
      tagToLayoutId.put("layout/move_car_fill_info_fragment_test_0", com.pelnora.ningbo110.R.layout.move_car_fill_info_fragment_test);
      tagToLayoutId.put("layout/viewholder_address_detail_0", com.pelnora.ningbo110.R.layout.viewholder_address_detail);
      tagToLayoutId.put("layout/viewholder_guide_loc_header_0", com.pelnora.ningbo110.R.layout.viewholder_guide_loc_header);
      tagToLayoutId.put("layout/viewholder_immigration_header_0", com.pelnora.ningbo110.R.layout.viewholder_immigration_header);
      tagToLayoutId.put("layout/viewholder_immigration_item2_0", com.pelnora.ningbo110.R.layout.viewholder_immigration_item2);
      tagToLayoutId.put("layout/viewholder_immigration_progress_header_0", com.pelnora.ningbo110.R.layout.viewholder_immigration_progress_header);
      tagToLayoutId.put("layout/viewholder_immigration_progress_item_0", com.pelnora.ningbo110.R.layout.viewholder_immigration_progress_item);
      tagToLayoutId.put("layout/viewholder_license_detail_header_0", com.pelnora.ningbo110.R.layout.viewholder_license_detail_header);
      tagToLayoutId.put("layout/viewholder_license_detail_item_0", com.pelnora.ningbo110.R.layout.viewholder_license_detail_item);
      tagToLayoutId.put("layout/viewholder_license_manager_item_0", com.pelnora.ningbo110.R.layout.viewholder_license_manager_item);
      tagToLayoutId.put("layout/viewholder_lost_children_my_carmera_item_0", com.pelnora.ningbo110.R.layout.viewholder_lost_children_my_carmera_item);
      tagToLayoutId.put("layout/viewholder_lost_children_notify_header_0", com.pelnora.ningbo110.R.layout.viewholder_lost_children_notify_header);
      tagToLayoutId.put("layout/viewholder_lost_children_notify_item_0", com.pelnora.ningbo110.R.layout.viewholder_lost_children_notify_item);
      tagToLayoutId.put("layout/viewholder_news_item_0", com.pelnora.ningbo110.R.layout.viewholder_news_item);
      // Last of the 66 entries. A new layout needs a line here as well as a constant, a lookup
      // entry and a switch case; without this line, getLayoutId returns 0 for its tag.
      tagToLayoutId.put("layout/visa_cost_0", com.pelnora.ningbo110.R.layout.visa_cost);
    }
  }
}
