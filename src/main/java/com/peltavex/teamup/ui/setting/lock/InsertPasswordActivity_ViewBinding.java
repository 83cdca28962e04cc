/*
 * Connects the views of the PIN layout to InsertPasswordActivity by looking up each view by id
 * under the given root, casting it to the expected type and assigning it to the matching field.
 * The ten digit keys are wired to insertNumberIntoPassword and the backspace key to deletePassword
 * through debouncing click listeners. ButterKnife.bind in the activity creates it through its
 * _ViewBinding name.
 */
package com.peltavex.teamup.ui.setting.lock;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.DebouncingOnClickListener;

public class InsertPasswordActivity_ViewBinding implements Unbinder {
   public InsertPasswordActivity_ViewBinding(InsertPasswordActivity target, View source) {
      // Only the first dot view is kept in a field. The other three are looked up and the results
      // are dropped, which still makes them required in the layout.
      target.pwdFirst = Utils.findRequiredViewAsType(source, R.id.insert_pwd_1, "field 'pwdFirst'", ImageView.class);
      Utils.findRequiredViewAsType(source, R.id.insert_pwd_2, "field 'pwdSecond'", ImageView.class);
      Utils.findRequiredViewAsType(source, R.id.insert_pwd_3, "field 'pwdThird'", ImageView.class);
      Utils.findRequiredViewAsType(source, R.id.insert_pwd_4, "field 'pwdFourth'", ImageView.class);
      // The description string goes into the exception message when the id is missing from the
      // layout.
      View button0View = Utils.findRequiredView(source, R.id.insert_pwd_btn_0, "field 'button0' and method 'insertNumberIntoPassword'");
      target.button0 = Utils.castView(button0View, R.id.insert_pwd_btn_0, "field 'button0'", TextView.class);
      // The debouncing listener ignores further clicks until the main thread has handled the
      // previous one, so a fast double tap does not enter two digits from a single press.
      button0View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            // castParam casts the clicked view to TextView. The activity then finds the digit from
            // that view's position in its keypad list.
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      // The same lookup, cast and listener pattern repeats for each digit key; only the id and the
      // target field differ.
      View button1View = Utils.findRequiredView(source, R.id.insert_pwd_btn_1, "field 'button1' and method 'insertNumberIntoPassword'");
      target.button1 = Utils.castView(button1View, R.id.insert_pwd_btn_1, "field 'button1'", TextView.class);
      button1View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button2View = Utils.findRequiredView(source, R.id.insert_pwd_btn_2, "field 'button2' and method 'insertNumberIntoPassword'");
      target.button2 = Utils.castView(button2View, R.id.insert_pwd_btn_2, "field 'button2'", TextView.class);
      button2View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button3View = Utils.findRequiredView(source, R.id.insert_pwd_btn_3, "field 'button3' and method 'insertNumberIntoPassword'");
      target.button3 = Utils.castView(button3View, R.id.insert_pwd_btn_3, "field 'button3'", TextView.class);
      button3View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button4View = Utils.findRequiredView(source, R.id.insert_pwd_btn_4, "field 'button4' and method 'insertNumberIntoPassword'");
      target.button4 = Utils.castView(button4View, R.id.insert_pwd_btn_4, "field 'button4'", TextView.class);
      button4View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button5View = Utils.findRequiredView(source, R.id.insert_pwd_btn_5, "field 'button5' and method 'insertNumberIntoPassword'");
      target.button5 = Utils.castView(button5View, R.id.insert_pwd_btn_5, "field 'button5'", TextView.class);
      button5View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button6View = Utils.findRequiredView(source, R.id.insert_pwd_btn_6, "field 'button6' and method 'insertNumberIntoPassword'");
      target.button6 = Utils.castView(button6View, R.id.insert_pwd_btn_6, "field 'button6'", TextView.class);
      button6View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button7View = Utils.findRequiredView(source, R.id.insert_pwd_btn_7, "field 'button7' and method 'insertNumberIntoPassword'");
      target.button7 = Utils.castView(button7View, R.id.insert_pwd_btn_7, "field 'button7'", TextView.class);
      button7View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button8View = Utils.findRequiredView(source, R.id.insert_pwd_btn_8, "field 'button8' and method 'insertNumberIntoPassword'");
      target.button8 = Utils.castView(button8View, R.id.insert_pwd_btn_8, "field 'button8'", TextView.class);
      button8View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button9View = Utils.findRequiredView(source, R.id.insert_pwd_btn_9, "field 'button9' and method 'insertNumberIntoPassword'");
      target.button9 = Utils.castView(button9View, R.id.insert_pwd_btn_9, "field 'button9'", TextView.class);
      button9View.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(Utils.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      // Backspace passes no view, since deletePassword always works on the last entered digit.
      View backSpaceView = Utils.findRequiredView(source, R.id.insert_pwd_btn_back_space, "field 'buttonBackSpace' and method 'deletePassword'");
      target.buttonBackSpace = Utils.castView(backSpaceView, R.id.insert_pwd_btn_back_space, "field 'buttonBackSpace'", ImageView.class);
      backSpaceView.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) {
            target.deletePassword();
         }
      });
      // Title and subtitle are plain lookups without listeners; updateTitles writes their text and
      // visibility.
      target.vTitle = Utils.findRequiredViewAsType(source, R.id.insert_pwd_title, "field 'vTitle'", TextView.class);
      target.vSubTitle = Utils.findRequiredViewAsType(source, R.id.insert_pwd_sub_title, "field 'vSubTitle'", TextView.class);
   }

   /**
    * Nothing is released here: fields keep their views and the click listeners stay attached after
    * unbind.
    */
   @Override
   public void unbind() {
   }
}
