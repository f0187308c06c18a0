/*
 * Holds the fixed look and text of a payment screen flow: color strings, integer dimension values
 * keyed by ids, control ids and Chinese UI strings, grouped into static nested classes. Six of the
 * nested classes are lazily built singletons whose synchronized getInstance fills a public map on
 * the first call and returns the same object on every later call. The others expose public static
 * fields directly. The three SparseIntArray tables take their keys from DimenIds at the moment
 * they are first built, so the DimenIds values in force then decide which ids those tables answer
 * to.
 */
package com.zenbevio.secure.config;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Only a namespace with no fields or methods of its own; callers reach entries through the nested
 * classes, as in PayUiConfig.ColorMap.getInstance().values.
 */
public class PayUiConfig
{
  /**
   * Table from string keys to color strings, built once on first request. Entries mix the
   * six-digit #RRGGBB and eight-digit #AARRGGBB forms, so whatever reads them has to accept both;
   * for example ll_dialog_btn_bright holds #FFFE5000, the fully opaque spelling of the #fe5000
   * stored under ll_title_bg.
   */
  public static final class ColorMap
  {
    /**
     * Stays null until the first getInstance call and is never cleared, so the table lives as long
     * as the class.
     */
    private static ColorMap instance = null;
    /**
     * Raw Map, so get returns Object and callers cast to String. The map is public and mutable,
     * and all callers share one instance, so a put by any caller changes the color every later
     * caller sees.
     */
    public Map values;

    /**
     * Holding the class lock makes the null check and the fill run as one step, so two threads
     * calling first at once through this method cannot build two tables or receive a half-filled
     * one.
     */
    public static synchronized ColorMap getInstance()
    {
      if (instance == null)
      {
        // The field is assigned before the entries are added; callers coming through this
        // synchronized method still wait until the fill below finishes before they get the
        // instance.
        instance = new ColorMap();
        instance.values = new HashMap();
        // HashMap keeps one entry per key, so a repeated key would replace the earlier value; each
        // key here appears once.
        instance.values.put("ll_title_bg", "#fe5000");
        instance.values.put("ll_title_text_color", "#FFFFFFFF");
        instance.values.put("ll_dialog_bg_color", "#FFFFFFFF");
        instance.values.put("ll_dialog_title_text_color", "#666666");
        instance.values.put("ll_dialog_btn_bg", "#FFeff1f3");
        instance.values.put("ll_dialog_btn_bright", "#FFFE5000");
        instance.values.put("ll_dialog_btn_gray", "#FF333333");
        instance.values.put("ll_edittext_bg", "#FFFFFFFF");
        instance.values.put("ll_button_bright", "#fe5000");
        instance.values.put("ll_button_normal", "#d6d6d6");
        instance.values.put("ll_button_text_normal", "#FFFFFF");
        instance.values.put("ll_button_text_disable", "#FFFFFF");
        instance.values.put("ll_pay_again_bgcolor", "#fe5000");
        instance.values.put("ll_pay_again_textcolor", "#FFFFFF");
        instance.values.put("ll_pay_back_bgcolor", "#ffeec1");
        instance.values.put("ll_pay_back_textcolor", "#fe5000");
        instance.values.put("ll_bankselect_title_bg", "#eff1f4");
        instance.values.put("ll_bankselect_title_divider", "#d7d7d7");
        instance.values.put("ll_bankselect_text_select", "#fe5000");
        instance.values.put("ll_bankselect_text_normal", "#2D2D2D");
        instance.values.put("ll_bankselect_divider_select", "#fe5000");
        instance.values.put("ll_bankselect_divider_normal", "#d7d7d7");
        instance.values.put("ll_bg_activity", "#F4F4F4");
        instance.values.put("ll_edittext_stroke", "#ff8400");
        instance.values.put("ll_stand_blue_color", "#FF5AA5E9");
      }
      return instance;
    }
  }

  /**
   * Plain static color strings read directly, with no map lookup. Several names hold the same
   * color: brandOrange equals brandOrangeAlt, darkGray equals darkGrayAlt, and whiteColor,
   * whiteColorAlt (#ffffff) and whiteColorAlt2 (#FFFFFFFF) all give opaque white in six- or
   * eight-digit form.
   */
  public static final class ColorValues
  {
    /**
     * Non-final, so an assignment anywhere re-colors every later reader; the same value is also
     * stored in ColorMap under several keys, and changing one copy does not change the other.
     */
    public static String brandOrange = "#fe5000";

    public static String darkGray = "#FF333333";

    public static String midGray = "#FF9c9c9c";

    public static String whiteColor = "#FFFFFFFF";

    public static String brandOrangeAlt = "#fe5000";

    public static String dialogBtnBg = "#FFeff1f3";
    /**
     * The eight-digit, fully opaque form of brandOrange.
     */
    public static String brightOrange = "#FFFE5000";
    public static String darkGrayAlt = "#FF333333";
    public static String titleGray = "#666666";
    public static String whiteColorAlt = "#ffffff";
    public static String whiteColorAlt2 = "#FFFFFFFF";
    public static String bgGray = "#F4F4F4";
    public static String buttonNormalGray = "#d6d6d6";
  }

  /**
   * Dimension table keyed by DimenIds. It matches LargeDimens on every key except dimenId200700,
   * which is 16 here and 18 there.
   */
  public static final class CompactDimens
  {
    private static CompactDimens instance = null;
    /**
     * Filled only inside getInstance, and the private constructor leaves getInstance as the only
     * way to obtain an instance.
     */
    public SparseIntArray values = null;

    private CompactDimens()
    {
    }

    /**
     * The keys are read from DimenIds when this first runs; those fields are non-final, so
     * reassigning one before the first call changes the key, while reassigning it afterwards
     * leaves the built table untouched.
     */
    public static synchronized CompactDimens getInstance()
    {
      if (instance == null)
      {
        instance = new CompactDimens();
        instance.values = new SparseIntArray();
        // SparseIntArray.get returns 0 for a key that was never put, so a lookup with an id
        // outside this list reads as 0 rather than failing.
        instance.values.put(DimenIds.dimenId200100, 16);
        instance.values.put(DimenIds.dimenId200101, 16);
        instance.values.put(DimenIds.dimenId200200, 18);
        instance.values.put(DimenIds.dimenId200201, 44);
        instance.values.put(DimenIds.dimenId200300, 288);
        instance.values.put(DimenIds.dimenId200301, 16);
        instance.values.put(DimenIds.dimenId200400, 42);
        instance.values.put(DimenIds.dimenId200401, 50);
        instance.values.put(DimenIds.dimenId200500, 8);
        instance.values.put(DimenIds.dimenId200501, 16);
        instance.values.put(DimenIds.dimenId200600, 8);
        instance.values.put(DimenIds.dimenId200601, 66);
        instance.values.put(DimenIds.dimenId200700, 16);
        instance.values.put(DimenIds.dimenId200701, 25);
        instance.values.put(DimenIds.dimenId200800, 14);
        instance.values.put(DimenIds.dimenId200801, 30);
        instance.values.put(DimenIds.dimenId200900, 18);
        instance.values.put(DimenIds.dimenId201000, 80);
        instance.values.put(DimenIds.dimenId201001, 80);
        instance.values.put(DimenIds.dimenId201100, 13);
      }

      return instance;
    }
  }

  /**
   * Integer ids in the 100000 to 101701 range, disjoint from the 200100 to 201100 range of
   * DimenIds, so both sets can share one id space without collisions. The fields are not final, so
   * they are not compile-time constants and cannot serve as case labels in a switch; comparisons
   * need if chains or maps.
   */
  public static final class ControlIds
  {
    public static int ctrl100123 = 100123;
    public static int ctrl100124 = 100124;
    public static int ctrl100125 = 100125;
    public static int ctrl100126 = 100126;
    public static int ctrl100127 = 100127;
    public static int ctrl100128 = 100128;
    public static int ctrl100129 = 100129;
    public static int ctrl100130 = 100130;
    public static int ctrl100131 = 100131;
    public static int ctrl100132 = 100132;
    public static int ctrl100133 = 100133;
    public static int ctrl100134 = 100134;
    public static int ctrl100135 = 100135;
    public static int ctrl100136 = 100136;
    public static int ctrl100200 = 100200;
    public static int ctrl100300 = 100300;
    public static int ctrl100301 = 100301;
    public static int ctrl100302 = 100302;
    public static int ctrl100303 = 100303;
    public static int ctrl100304 = 100304;
    public static int ctrl100305 = 100305;
    public static int ctrl100400 = 100400;
    public static int ctrl100501 = 100501;
    public static int ctrl100601 = 100601;
    public static int ctrl100602 = 100602;
    public static int ctrl100603 = 100603;
    /**
     * Field order is not numeric order; nothing in this class depends on declaration order, only
     * on each value.
     */
    public static int ctrl100000 = 100000;
    public static int ctrl101402 = 101402;
    public static int ctrl101403 = 101403;
    public static int ctrl101500 = 101500;
    public static int ctrl101600 = 101600;
    public static int ctrl101601 = 101601;
    public static int ctrl101602 = 101602;
    public static int ctrl101603 = 101603;
    public static int ctrl101604 = 101604;
    public static int ctrl101605 = 101605;
    /**
     * Any map or SparseIntArray keyed by these ids treats this field and the Alt field after it as
     * one key, since both hold 101606; a put under one replaces the entry of the other.
     */
    public static int ctrl101606 = 101606;
    // Shares its value with ctrl101606
    public static int ctrl101606Alt = 101606;
    public static int ctrl101607 = 101607;
    public static int ctrl101700 = 101700;
    public static int ctrl101701 = 101701;
    public static int ctrl100604 = 100604;
    public static int ctrl100701 = 100701;
    public static int ctrl100702 = 100702;
    public static int ctrl100800 = 100800;
    public static int ctrl100801 = 100801;
    public static int ctrl100802 = 100802;
    public static int ctrl100803 = 100803;
    public static int ctrl100900 = 100900;
    public static int ctrl101000 = 101000;
    public static int ctrl101001 = 101001;
    public static int ctrl101002 = 101002;
    public static int ctrl101003 = 101003;
    public static int ctrl101004 = 101004;
    public static int ctrl101100 = 101100;
    public static int ctrl101101 = 101101;
    public static int ctrl101102 = 101102;
    public static int ctrl101103 = 101103;
    public static int ctrl101200 = 101200;
    public static int ctrl101201 = 101201;
    public static int ctrl101202 = 101202;
    public static int ctrl101203 = 101203;
    public static int ctrl101204 = 101204;
    public static int ctrl101205 = 101205;
    public static int ctrl101300 = 101300;
    public static int ctrl101400 = 101400;
    public static int ctrl101401 = 101401;
    public static int ctrl100001 = 100001;
    public static int ctrl100002 = 100002;
    public static int ctrl100100 = 100100;
    public static int ctrl100101 = 100101;
    public static int ctrl100102 = 100102;
    public static int ctrl100103 = 100103;
    public static int ctrl100104 = 100104;
    public static int ctrl100105 = 100105;
    public static int ctrl100106 = 100106;
    public static int ctrl100107 = 100107;
    public static int ctrl100108 = 100108;
    public static int ctrl100109 = 100109;
    public static int ctrl100110 = 100110;
    public static int ctrl100111 = 100111;
    public static int ctrl100112 = 100112;
    public static int ctrl100113 = 100113;
    public static int ctrl100114 = 100114;
    public static int ctrl100115 = 100115;
    public static int ctrl100116 = 100116;
    public static int ctrl100117 = 100117;
    public static int ctrl100118 = 100118;
    public static int ctrl100119 = 100119;
    public static int ctrl100120 = 100120;
    public static int ctrl100121 = 100121;
    public static int ctrl100122 = 100122;
  }

  /**
   * Dimension table keyed by DimenIds that matches LargeDimens except at dimenId201000 and
   * dimenId201001, which are 0 here instead of 80. SparseIntArray.get also returns 0 for an absent
   * key, so a lookup of those two ids cannot tell a stored 0 from a missing entry.
   */
  public static final class DefaultDimens
  {
    private static DefaultDimens instance = null;
    public SparseIntArray values = null;

    private DefaultDimens()
    {
    }

    /**
     * Same lazy build under the class lock as the other tables; the first call fixes the keys from
     * the DimenIds values in force at that moment.
     */
    public static synchronized DefaultDimens getInstance()
    {
      if (instance == null)
      {
        instance = new DefaultDimens();
        instance.values = new SparseIntArray();
        instance.values.put(DimenIds.dimenId200100, 16);
        instance.values.put(DimenIds.dimenId200101, 16);
        instance.values.put(DimenIds.dimenId200200, 18);
        instance.values.put(DimenIds.dimenId200201, 44);
        instance.values.put(DimenIds.dimenId200300, 288);
        instance.values.put(DimenIds.dimenId200301, 16);
        instance.values.put(DimenIds.dimenId200400, 42);
        instance.values.put(DimenIds.dimenId200401, 50);
        instance.values.put(DimenIds.dimenId200500, 8);
        instance.values.put(DimenIds.dimenId200501, 16);
        instance.values.put(DimenIds.dimenId200600, 8);
        instance.values.put(DimenIds.dimenId200601, 66);
        // 18 here, as in LargeDimens, while CompactDimens stores 16 for this id.
        instance.values.put(DimenIds.dimenId200700, 18);
        instance.values.put(DimenIds.dimenId200701, 25);
        instance.values.put(DimenIds.dimenId200800, 14);
        instance.values.put(DimenIds.dimenId200801, 30);
        instance.values.put(DimenIds.dimenId200900, 18);
        instance.values.put(DimenIds.dimenId201000, 0);
        instance.values.put(DimenIds.dimenId201001, 0);
        instance.values.put(DimenIds.dimenId201100, 13);
      }

      return instance;
    }
  }

  /**
   * Keys shared by CompactDimens, DefaultDimens and LargeDimens. Each table puts all twenty ids,
   * so a lookup with any of them finds a stored entry in every table.
   */
  public static final class DimenIds
  {
    /**
     * Non-final: the tables copy each value as a key when first built, so a later change here
     * leaves built tables keyed by the old value, and lookups with the new value return 0.
     */
    public static int dimenId200100 = 200100;
    public static int dimenId200101 = 200101;
    public static int dimenId200200 = 200200;
    public static int dimenId200201 = 200201;
    public static int dimenId200300 = 200300;
    public static int dimenId200301 = 200301;
    public static int dimenId200400 = 200400;
    public static int dimenId200401 = 200401;
    public static int dimenId200500 = 200500;
    public static int dimenId200501 = 200501;
    public static int dimenId200600 = 200600;
    public static int dimenId200601 = 200601;
    public static int dimenId200700 = 200700;
    public static int dimenId200701 = 200701;
    public static int dimenId200800 = 200800;
    public static int dimenId200801 = 200801;
    public static int dimenId200900 = 200900;
    public static int dimenId201000 = 201000;
    public static int dimenId201001 = 201001;
    public static int dimenId201100 = 201100;
  }

  /**
   * String-keyed dimension table holding boxed Integers. Its two values, 44 for ll_title_height
   * and 18 for ll_title_text_size, equal the entries for dimenId200201 and dimenId200200 in the
   * SparseIntArray tables, but the stores are separate and changing one does not update the other.
   */
  public static final class DimenMap
  {
    private static DimenMap instance = null;
    /**
     * Raw HashMap, so get returns Object; callers cast to Integer, and an unknown key yields null,
     * which throws NullPointerException if unboxed straight to int.
     */
    public HashMap values = null;

    private DimenMap()
    {
    }

    public static synchronized DimenMap getInstance()
    {
      if (instance == null)
      {
        instance = new DimenMap();
        instance.values = new HashMap();
        instance.values.put("ll_title_height", Integer.valueOf(44));
        instance.values.put("ll_title_text_size", Integer.valueOf(18));
      }
      return instance;
    }
  }

  /**
   * Dimension table keyed by DimenIds; it sets dimenId200700 to 18 like DefaultDimens, and
   * dimenId201000 and dimenId201001 to 80 like CompactDimens.
   */
  public static final class LargeDimens
  {
    private static LargeDimens instance = null;
    public SparseIntArray values = null;

    private LargeDimens()
    {
    }

    /**
     * Built on the first call under the class lock and returned unchanged afterwards; the public
     * values array can still be altered by callers, and every caller sees that change.
     */
    public static synchronized LargeDimens getInstance()
    {
      if (instance == null)
      {
        instance = new LargeDimens();
        instance.values = new SparseIntArray();
        instance.values.put(DimenIds.dimenId200100, 16);
        instance.values.put(DimenIds.dimenId200101, 16);
        instance.values.put(DimenIds.dimenId200200, 18);
        instance.values.put(DimenIds.dimenId200201, 44);
        instance.values.put(DimenIds.dimenId200300, 288);
        instance.values.put(DimenIds.dimenId200301, 16);
        instance.values.put(DimenIds.dimenId200400, 42);
        instance.values.put(DimenIds.dimenId200401, 50);
        instance.values.put(DimenIds.dimenId200500, 8);
        instance.values.put(DimenIds.dimenId200501, 16);
        instance.values.put(DimenIds.dimenId200600, 8);
        instance.values.put(DimenIds.dimenId200601, 66);
        instance.values.put(DimenIds.dimenId200700, 18);
        instance.values.put(DimenIds.dimenId200701, 25);
        instance.values.put(DimenIds.dimenId200800, 14);
        instance.values.put(DimenIds.dimenId200801, 30);
        instance.values.put(DimenIds.dimenId200900, 18);
        instance.values.put(DimenIds.dimenId201000, 80);
        instance.values.put(DimenIds.dimenId201001, 80);
        instance.values.put(DimenIds.dimenId201100, 13);
      }

      return instance;
    }
  }

  /**
   * String-keyed text table built on first request. Each value also appears as a UiStrings field:
   * ll_title matches appTitleLabel, ll_pay_back_text matches returnMerchantLabel, ll_googds_info
   * matches buyGoodsFormat and ll_googds_info_prepay matches preAuthGoodsFormat; the copies are
   * independent, so editing one leaves the other unchanged.
   */
  public static final class StringMap
  {
    private static StringMap instance = null;
    /**
     * HashMap matches keys by equals, so lookups must use the keys exactly as spelled below; any
     * other spelling returns null.
     */
    public HashMap values = null;

    private StringMap()
    {
    }

    public static synchronized StringMap getInstance()
    {
      if (instance == null)
      {
        instance = new StringMap();
        instance.values = new HashMap();
        instance.values.put("ll_title", "示例钱包");
        instance.values.put("ll_pay_back_text", "返回商户");
        // Two positional arguments for String.format: with "A" and "B" it gives 购买A的B, the first
        // filling %1$s and the second %2$s.
        instance.values.put("ll_googds_info", "购买%1$s的%2$s");
        instance.values.put("ll_googds_info_prepay", "同意预授权%1$s的%2$s请输入短信校验码");
      }
      return instance;
    }
  }

  /**
   * Static UI texts, mostly plain labels, plus String.format patterns with positional
   * placeholders. Several pairs hold identical text, such as maintainingLabel and
   * maintainingLabelAlt, verifyingLabel and verifyingLabelAlt, certTypeLabel and certTypeLabelAlt,
   * and smsCodeSentFormat and smsCodeSentFormatAlt; they are separate non-final fields, so
   * reassigning one does not change its twin.
   */
  public static final class UiStrings
  {
    public static String fetchLabel = "获取";
    public static String callServiceHotline = "拨打客服热线";
    public static String cancelLabel = "取消";
    public static String selectBankCardType = "请选择银行卡类型";
    public static String confirmLabel = "确认";
    public static String cvv2Label = "CVV2";
    public static String enterCardBackThreeDigits = "请输入卡背面三位";
    public static String validityLabel = "有效期";
    /**
     * Takes the month and then the year: String.format(expiryMonthYearFormat, "08", "25") gives
     * 08月/25年.
     */
    public static String expiryMonthYearFormat = "%1$s月/%2$s年";
    /**
     * A plain %s consumes the next argument in order, so with a single argument it acts like %1$s.
     */
    public static String monthFormat = "%s月";
    public static String selectDateLabel = "请选择日期";
    public static String promptLabel = "提示";
    /**
     * Contains two \n breaks, so the text shows as three lines, the last of which is just the one
     * argument.
     */
    public static String bindOnlyHolderNotice = "为了您的账户资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，可致电客服\n%1$s";
    public static String enterValidBankCardNumber = "请输入正确的银行卡号";
    public static String enterValidCvv = "请输入正确的卡背面三位";
    public static String enterValidIdNumber = "请输入正确的身份证号";
    public static String enterValidPhoneNumber = "请输入正确的手机号码";
    public static String enterValidSmsCode = "请输入正确的短信验证码";
    public static String enterValidName = "请输入正确的姓名";
    public static String payingInterruptPrompt = "正在支付,是否中止支付?";
    public static String buyGoodsFormat = "购买%1$s的%2$s";
    public static String enterIdLast4Label = "请输入身份证后四位";
    public static String nextStepLabel = "下一步";
    public static String okLabel = "确定";
    public static String enterGesturePassword = "请输入手势密码";
    public static String redrawGesturePattern = "请再次绘制解锁图案";
    public static String agreeServiceProtocol = "同意《服务协议》";
    public static String agreePaymentServiceProtocol = "同意《支付服务协议》";
    public static String serviceProtocolLabel = "服务协议";
    public static String paymentServiceProtocolLabel = "支付服务协议";
    public static String verificationCodeLabel = "验证码";
    public static String enter6DigitSmsPrompt = "请输入6位短信验证码";
    public static String secondsFormat = "%1$s秒";
    public static String enterSmsCodePrompt = "请输入短信验证码";
    /**
     * Needs four arguments in order; with fewer, String.format throws
     * MissingFormatArgumentException when it reaches an unfilled placeholder.
     */
    public static String enterIdLast4Format = "请输入%1$s%2$s尾号%3$s所登记的身份证后%4$s位。";
    public static String verifyingLabel = "校验中...";
    public static String returnMerchantLabel = "返回商户";
    public static String creditCardLabel = "信用卡";
    public static String debitCardLabel = "借记卡";
    public static String idCardLabel = "身份证";
    public static String enterHolderCertNumber = "请输入持卡人证件证号";
    /**
     * Three arguments; "A", "B" and "1234" yield AB (尾号1234), with the first two joined without a
     * separator.
     */
    public static String nameTailFormat = "%1$s%2$s (尾号%3$s)";
    public static String nameLabel = "姓名";
    public static String enterHolderName = "请输入持卡人姓名";
    public static String cardNumberLabel = "卡号";
    public static String enterBankCardNumber = "请输入银行卡号";
    public static String selectBankCardLabel = "选择银行卡";
    public static String selectOtherBankLabel = "选择其他银行卡";
    public static String maintainingLabel = "维护中";
    public static String expiredLabel = "已过期";
    public static String maintainingLabelAlt = "维护中";
    public static String tailFormat = "尾号%1$s";
    public static String holderNoteLabel = "持卡人说明";
    public static String paymentConfirmLabel = "付款确认";
    public static String preAuthLabel = "预授权";
    public static String unbindLabel = "解绑";
    public static String unbindingLabel = "解绑中...";
    public static String confirmUnbindPrompt = "确认解绑此卡?";
    public static String bankCardPayLabel = "银行卡支付";
    public static String bankCardBindLabel = "银行卡绑定";
    public static String verifiedPayLabel = "认证支付";
    public static String bankCardPreAuthLabel = "银行卡预授权";
    public static String easyPayLabel = "随心付";
    public static String verifyingLabelAlt = "校验中...";
    public static String selectPayMethodLabel = "选择付款方式";
    /**
     * %s accepts any object through its string form, so String.format(supportedBanksCountFormat,
     * 12) gives 支持银行12家>>.
     */
    public static String supportedBanksCountFormat = "支持银行%s家>>";
    public static String supportedBanksLabel = "支持银行";
    public static String merchantNameLabel = "商户名称：";
    public static String identityInfoLabel = "身份信息";
    public static String bankCardInfoLabel = "银行卡信息";
    public static String holderNameLabel = "持卡人姓名";
    public static String certTypeLabel = "证件类型";
    public static String certNumberLabel = "证件号码";
    public static String cardInfoLabel = "卡信息";
    public static String loadingLabel = "加载中...";
    public static String completeInfoFormat = "请完善%1$s信息";
    public static String viewHelpLabel = "查看帮助 >>";
    public static String bindingInterruptPrompt = "正在绑卡,是否中止绑卡?";
    public static String patternMismatchPrompt = "与上次输入不一致,请重新输入!";
    public static String forgotGesturePassword = "忘记手势密码？";
    public static String drawGesturePattern = "绘制解锁图案";
    public static String passwordTooShortPrompt = "密码太短,最少四位，请重新输入";
    public static String preAuthGoodsFormat = "同意预授权%1$s的%2$s请输入短信校验码";
    public static String setGesturePassword = "设置手势密码";
    public static String payAgainLabel = "重新支付";
    public static String payFailedLabel = "支付失败！";
    public static String preAuthFailedLabel = "预授权失败！";
    public static String processingTradeLabel = "交易处理中...";
    public static String payInitLabel = "支付初始化...";
    public static String payingLabel = "支付中...";
    /**
     * One argument, placed at the very end after the fixed prefix.
     */
    public static String smsConfirmSentFormat = "本次交易需要短信确认，验证码已发送至您手机%1$s";
    public static String smsCodeSentFormat = "验证码已发送至您手机%1$s";
    public static String phoneLabel = "手机号";
    public static String enterReservedPhone = "请输入银行预留手机号";
    public static String yuanSymbol = "￥";
    public static String yuanLabel = "元";
    public static String settingLabel = "设置中...";
    public static String gestureSetSuccess = "设置手势码成功！";
    public static String setLabel = "设置";
    public static String setGestureNotice = "为了您的支付安全，请设置手势码！";
    public static String smsCodeSentFormatAlt = "验证码已发送至您手机%1$s";
    public static String appTitleLabel = "示例钱包";
    public static String userPaymentProtocolLabel = "用户支付服务协议";
    public static String myBankCardsLabel = "我的银行卡";
    public static String cardUnsupportedLabel = "该卡暂不支持";
    public static String certTypeLabelAlt = "证件类型";
    public static String validityNoteLabel = "有效期说明";
    public static String cvv2NoteLabel = "CVV2说明";
    /**
     * Like cvv2Help and bindOnlyHolderNotice, this ends with a line holding %1$s, so it has to be
     * formatted with one argument before display; shown unformatted, the literal %1$s would
     * appear.
     */
    public static String validityHelp = "有效期是打印在信用卡正面卡号下方，形如MM/YY的一串数字。\n获取更多帮助，可致电客服\n%1$s";
    public static String cvv2Help = "CVV2是打印在信用卡背面一串数字的后三位。\n获取更多帮助，可致电客服\n%1$s";
  }
}
