package synolio.vicp.env;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a01=0x7f020000;
        public static final int a02=0x7f020001;
        public static final int a81=0x7f020002;
        public static final int back01=0x7f020003;
        public static final int back02=0x7f020004;
        public static final int c=0x7f020005;
        public static final int error=0x7f020006;
        public static final int gameback=0x7f020007;
        public static final int gameback02=0x7f020008;
        public static final int good=0x7f020009;
        public static final int goods=0x7f02000a;
        public static final int goos=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int s01=0x7f02000d;
        public static final int s02=0x7f02000e;
        public static final int s03=0x7f02000f;
        public static final int strat=0x7f020010;
        public static final int subback=0x7f020011;
        public static final int subimg=0x7f020012;
        public static final int tuijian=0x7f020013;
        public static final int xing=0x7f020014;
    }
    public static final class id {
        public static final int bt=0x7f060022;
        public static final int bt01=0x7f060020;
        public static final int bt02=0x7f060021;
        public static final int eRadioButton1=0x7f060017;
        public static final int eRadioButton2=0x7f060018;
        public static final int eRadioButton3=0x7f06001a;
        public static final int eRadioButton4=0x7f06001b;
        public static final int eRadioButton5=0x7f06001d;
        public static final int eRadioButton6=0x7f06001e;
        public static final int eRadioButton7=0x7f06001f;
        public static final int eRadioGroup01=0x7f060016;
        public static final int eRadioGroup02=0x7f060019;
        public static final int eRadioGroup03=0x7f06001c;
        public static final int iv01=0x7f060004;
        public static final int iv02=0x7f060005;
        public static final int iv03=0x7f060001;
        public static final int iv04=0x7f060002;
        public static final int ivsb=0x7f060000;
        public static final int ivsub=0x7f060003;
        public static final int notification_center=0x7f060008;
        public static final int notification_download=0x7f060014;
        public static final int notification_downloadcount=0x7f06000c;
        public static final int notification_icon=0x7f060007;
        public static final int notification_iv_background=0x7f060006;
        public static final int notification_share=0x7f06000d;
        public static final int notification_star1=0x7f06000f;
        public static final int notification_star2=0x7f060010;
        public static final int notification_star3=0x7f060011;
        public static final int notification_star4=0x7f060012;
        public static final int notification_star5=0x7f060013;
        public static final int notification_title=0x7f060009;
        public static final int notification_tv1=0x7f06000a;
        public static final int notification_tv2=0x7f06000b;
        public static final int notification_tv3=0x7f06000e;
        public static final int tv=0x7f060015;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int notification_view=0x7f030001;
        public static final int one=0x7f030002;
        public static final int play=0x7f030003;
        public static final int tui=0x7f030004;
    }
    public static final class raw {
        public static final int a01=0x7f040000;
        public static final int aok=0x7f040001;
        public static final int ero=0x7f040002;
        public static final int jie=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
