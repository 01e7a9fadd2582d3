package com.example.mea_0;

public final class R {
    public static final class array {
        public static final int getPic=0x7f060000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int b=0x7f020001;
        public static final int c=0x7f020002;
        public static final int d=0x7f020003;
        public static final int d64=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int m1=0x7f020006;
        public static final int m2=0x7f020007;
        public static final int m3=0x7f020008;
        public static final int m4=0x7f020009;
        public static final int target=0x7f02000a;
        public static final int wel=0x7f02000b;
        public static final int wel2=0x7f02000c;
    }
    public static final class id {
        public static final int A4Btn=0x7f09000b;
        public static final int OKBtn=0x7f090008;
        public static final int action_settings=0x7f090018;
        public static final int backBtn=0x7f090001;
        public static final int bot=0x7f090010;
        public static final int camSur=0x7f090015;
        public static final int cancelBtn=0x7f090007;
        public static final int cardBtn=0x7f09000a;
        public static final int con=0x7f090006;
        public static final int conTab=0x7f090002;
        public static final int cusBtn=0x7f09000c;
        public static final int des=0x7f090017;
        public static final int exitBtn=0x7f09000d;
        public static final int hisBtn=0x7f090003;
        public static final int inSel=0x7f090014;
        public static final int inTxt=0x7f090013;
        public static final int lenghTxt=0x7f09000f;
        public static final int mmSel=0x7f090012;
        public static final int mmTxt=0x7f090011;
        public static final int picView=0x7f090009;
        public static final int saveBtn=0x7f09000e;
        public static final int setBtn=0x7f090004;
        public static final int start=0x7f090005;
        public static final int takePicBtn=0x7f090016;
        public static final int top=0x7f090000;
    }
    public static final class layout {
        public static final int activity_history=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_mea1=0x7f030002;
        public static final int activity_mea2=0x7f030003;
        public static final int activity_setting=0x7f030004;
        public static final int activity_take_picture=0x7f030005;
        public static final int activity_wel=0x7f030006;
    }
    public static final class menu {
        public static final int history=0x7f080000;
        public static final int main=0x7f080001;
        public static final int mea1=0x7f080002;
        public static final int mea2=0x7f080003;
        public static final int setting=0x7f080004;
        public static final int take_picture=0x7f080005;
        public static final int wel=0x7f080006;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050003;
        public static final int title_activity_history=0x7f050004;
        public static final int title_activity_mea1=0x7f050007;
        public static final int title_activity_mea2=0x7f050008;
        public static final int title_activity_setting=0x7f050005;
        public static final int title_activity_take_picture=0x7f050006;
        public static final int wel_dec=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
