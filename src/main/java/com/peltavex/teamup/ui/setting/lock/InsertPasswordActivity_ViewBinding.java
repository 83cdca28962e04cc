package com.peltavex.teamup.ui.setting.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InsertPasswordActivity_ViewBinding implements Unbinder {
   public InsertPasswordActivity_ViewBinding(InsertPasswordActivity target, View source) {
      target.pwdFirst = ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_1, "field 'pwdFirst'", ImageView.class);
      ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_2, "field 'pwdSecond'", ImageView.class);
      ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_3, "field 'pwdThird'", ImageView.class);
      ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_4, "field 'pwdFourth'", ImageView.class);
      View button0View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_0, "field 'button0' and method 'insertNumberIntoPassword'");
      target.button0 = ViewFinder.castView(button0View, R.id.insert_pwd_btn_0, "field 'button0'", TextView.class);
      button0View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button1View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_1, "field 'button1' and method 'insertNumberIntoPassword'");
      target.button1 = ViewFinder.castView(button1View, R.id.insert_pwd_btn_1, "field 'button1'", TextView.class);
      button1View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button2View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_2, "field 'button2' and method 'insertNumberIntoPassword'");
      target.button2 = ViewFinder.castView(button2View, R.id.insert_pwd_btn_2, "field 'button2'", TextView.class);
      button2View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button3View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_3, "field 'button3' and method 'insertNumberIntoPassword'");
      target.button3 = ViewFinder.castView(button3View, R.id.insert_pwd_btn_3, "field 'button3'", TextView.class);
      button3View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button4View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_4, "field 'button4' and method 'insertNumberIntoPassword'");
      target.button4 = ViewFinder.castView(button4View, R.id.insert_pwd_btn_4, "field 'button4'", TextView.class);
      button4View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button5View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_5, "field 'button5' and method 'insertNumberIntoPassword'");
      target.button5 = ViewFinder.castView(button5View, R.id.insert_pwd_btn_5, "field 'button5'", TextView.class);
      button5View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button6View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_6, "field 'button6' and method 'insertNumberIntoPassword'");
      target.button6 = ViewFinder.castView(button6View, R.id.insert_pwd_btn_6, "field 'button6'", TextView.class);
      button6View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button7View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_7, "field 'button7' and method 'insertNumberIntoPassword'");
      target.button7 = ViewFinder.castView(button7View, R.id.insert_pwd_btn_7, "field 'button7'", TextView.class);
      button7View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button8View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_8, "field 'button8' and method 'insertNumberIntoPassword'");
      target.button8 = ViewFinder.castView(button8View, R.id.insert_pwd_btn_8, "field 'button8'", TextView.class);
      button8View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View button9View = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_9, "field 'button9' and method 'insertNumberIntoPassword'");
      target.button9 = ViewFinder.castView(button9View, R.id.insert_pwd_btn_9, "field 'button9'", TextView.class);
      button9View.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.insertNumberIntoPassword(ViewFinder.<TextView>castParam(v, "doClick", 0, "insertNumberIntoPassword", 0, TextView.class));
         }
      });
      View backSpaceView = ViewFinder.findRequiredView(source, R.id.insert_pwd_btn_back_space, "field 'buttonBackSpace' and method 'deletePassword'");
      target.buttonBackSpace = ViewFinder.castView(backSpaceView, R.id.insert_pwd_btn_back_space, "field 'buttonBackSpace'", ImageView.class);
      backSpaceView.setOnClickListener(new ClickListener() {
         @Override public void doClick(View v) {
            target.deletePassword();
         }
      });
      target.vTitle = ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_title, "field 'vTitle'", TextView.class);
      target.vSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.insert_pwd_sub_title, "field 'vSubTitle'", TextView.class);
   }

   @Override
   public void unbind() {
   }
}
