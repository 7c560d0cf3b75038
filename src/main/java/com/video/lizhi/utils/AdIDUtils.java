package com.video.lizhi.utils;

/** The ad ids of the app at the networks: the Kuaishou app id, and the test code ids that debug builds request. */
public class AdIDUtils {

    public static final String KS_INIT = "YOUR_KS_APP_ID";

    public static final String HI_QP_ID = "test-hiliang-full";
    public static final String HL_QP_ID = "test-honglu-full";
    public static final String SIGMOB_JL_QP = "test-sigmob-full";

    public static final String HI_JL_ID = "test-hiliang-reward";
    public static final String InMob_JL_ID = "test-inme-reward";
    public static final String KJ72_JL_ID = "test-72kj-reward";
    public static final String QUMENG_JL_ID = "test-qumeng-reward";
    public static final String MEISHU_JL_ID = "test-meishu-reward";
    public static final String SIGMOB_JL_ID = "test-sigmob-reward";
}
