package com.telriren.android.core.state;

import com.telriren.android.core.Slot;
import com.telriren.android.core.deviceinfo.supplier.Supplier;
import com.telriren.android.shell.common.BaseResolver;
import com.telriren.android.shell.common.HelperJNI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResultBridge
  implements Serializable
{
  @Slot(0)
  ResultValue slot0;

  @Slot(1)
  ResultValue slot1;

  @Slot(10)
  ResultValue slot10;

  @Slot(101)
  ResultValue slot101;

  @Slot(102)
  ResultValue slot102;

  @Slot(103)
  ResultValue slot103;

  @Slot(104)
  ResultValue slot104;

  @Slot(106)
  ResultValue slot106;

  @Slot(107)
  ResultValue slot107;

  @Slot(108)
  ResultValue slot108;

  @Slot(11)
  ResultValue slot11;

  @Slot(110)
  ResultValue slot110;

  @Slot(112)
  ResultValue slot112;

  @Slot(113)
  ResultValue slot113;

  @Slot(114)
  ResultValue slot114;

  @Slot(118)
  ResultValue slot118;

  @Slot(12)
  ResultValue slot12;

  @Slot(120)
  ResultValue slot120;

  @Slot(121)
  ResultValue slot121;

  @Slot(123)
  ResultValue slot123;

  @Slot(126)
  ResultValue slot126;

  @Slot(127)
  ResultValue slot127;

  @Slot(128)
  ResultValue slot128;

  @Slot(13)
  ResultValue slot13;

  @Slot(132)
  ResultValue slot132;

  @Slot(134)
  ResultValue slot134;

  @Slot(135)
  ResultValue slot135;

  @Slot(138)
  ResultValue slot138;

  @Slot(14)
  ResultValue slot14;

  @Slot(145)
  ResultValue slot145;

  @Slot(146)
  ResultValue slot146;

  @Slot(147)
  ResultValue slot147;

  @Slot(148)
  ResultValue slot148;

  @Slot(149)
  ResultValue slot149;

  @Slot(152)
  ResultValue slot152;

  @Slot(20)
  ResultValue slot20;

  @Slot(200)
  ResultValue slot200;

  @Slot(204)
  ResultValue slot204;

  @Slot(205)
  ResultValue slot205;

  @Slot(207)
  ResultValue slot207;

  @Slot(21)
  ResultValue slot21;

  @Slot(212)
  ResultValue slot212;

  @Slot(213)
  ResultValue slot213;

  @Slot(214)
  ResultValue slot214;

  @Slot(22)
  ResultValue slot22;

  @Slot(220)
  ResultValue slot220;

  @Slot(221)
  ResultValue slot221;

  @Slot(222)
  ResultValue slot222;

  @Slot(227)
  ResultValue slot227;

  @Slot(228)
  ResultValue slot228;

  @Slot(229)
  ResultValue slot229;

  @Slot(23)
  ResultValue slot23;

  @Slot(233)
  ResultValue slot233;

  @Slot(237)
  ResultValue slot237;

  @Slot(239)
  ResultValue slot239;

  @Slot(24)
  ResultValue slot24;

  @Slot(245)
  ResultValue slot245;

  @Slot(246)
  ResultValue slot246;

  @Slot(247)
  ResultValue slot247;

  @Slot(248)
  ResultValue slot248;

  @Slot(25)
  ResultValue slot25;

  @Slot(27)
  ResultValue slot27;

  @Slot(28)
  ResultValue slot28;

  @Slot(29)
  ResultValue slot29;

  @Slot(3)
  ResultValue slot3;

  @Slot(30)
  ResultValue slot30;

  @Slot(31)
  ResultValue slot31;

  @Slot(32)
  ResultValue slot32;

  @Slot(33)
  ResultValue slot33;

  @Slot(34)
  ResultValue slot34;

  @Slot(35)
  ResultValue slot35;

  @Slot(36)
  ResultValue slot36;

  @Slot(37)
  ResultValue slot37;

  @Slot(38)
  ResultValue slot38;

  @Slot(39)
  ResultValue slot39;

  @Slot(4)
  ResultValue slot4;

  @Slot(40)
  ResultValue slot40;

  @Slot(41)
  ResultValue slot41;

  @Slot(42)
  ResultValue slot42;

  @Slot(43)
  ResultValue slot43;

  @Slot(44)
  ResultValue slot44;

  @Slot(46)
  ResultValue slot46;

  @Slot(47)
  ResultValue slot47;

  @Slot(48)
  ResultValue slot48;

  @Slot(49)
  ResultValue slot49;

  @Slot(5)
  ResultValue slot5;

  @Slot(50)
  ResultValue slot50;

  @Slot(51)
  ResultValue slot51;

  @Slot(53)
  ResultValue slot53;

  @Slot(54)
  ResultValue slot54;

  @Slot(55)
  ResultValue slot55;

  @Slot(57)
  ResultValue slot57;

  @Slot(6)
  ResultValue slot6;

  @Slot(60)
  ResultValue slot60;

  @Slot(61)
  ResultValue slot61;

  @Slot(62)
  ResultValue slot62;

  @Slot(63)
  ResultValue slot63;

  @Slot(64)
  ResultValue slot64;

  @Slot(65)
  ResultValue slot65;

  @Slot(66)
  ResultValue slot66;

  @Slot(68)
  ResultValue slot68;

  @Slot(69)
  ResultValue slot69;

  @Slot(7)
  ResultValue slot7;

  @Slot(71)
  ResultValue slot71;

  @Slot(72)
  ResultValue slot72;

  @Slot(73)
  ResultValue slot73;

  @Slot(74)
  ResultValue slot74;

  @Slot(75)
  ResultValue slot75;

  @Slot(76)
  ResultValue slot76;

  @Slot(77)
  ResultValue slot77;

  @Slot(78)
  ResultValue slot78;

  @Slot(79)
  ResultValue slot79;

  @Slot(8)
  ResultValue slot8;

  @Slot(80)
  ResultValue slot80;

  @Slot(82)
  ResultValue slot82;

  @Slot(83)
  ResultValue slot83;

  @Slot(84)
  ResultValue slot84;

  @Slot(85)
  ResultValue slot85;

  @Slot(86)
  ResultValue slot86;

  @Slot(87)
  ResultValue slot87;

  @Slot(88)
  ResultValue slot88;

  @Slot(91)
  ResultValue slot91;

  @Slot(93)
  ResultValue slot93;

  @Slot(96)
  ResultValue slot96;

  @Slot(97)
  ResultValue slot97;

  // Hex-decodes the input and unscrambles it with a rolling XOR keyed by paramInt.
  private static String decodeString(String paramString, int paramInt)
  {
    try
    {
      int i = paramString.length() / 2;
      char[] arrayOfChar = paramString.toCharArray();
      byte[] arrayOfByte = new byte[i];
      for (int j = 0; j < i; j++)
      {
        int k = j * 2;
        arrayOfByte[j] = (byte)("".indexOf(arrayOfChar[k]) << 4 | "".indexOf(arrayOfChar[(k + 1)]));
      }
      byte b = (byte)(paramInt ^ 0xB);
      byte b1 = (byte)(arrayOfByte[0] ^ 0x78);
      arrayOfByte[0] = b1;
      for (int j = 1; j < i; j++)
      {
        b1 = (byte)(b1 ^ arrayOfByte[j] ^ b);
        arrayOfByte[j] = b1;
      }
      return new String(arrayOfByte, "");
    }
    catch (Exception localException) {}
    return "";
  }

  private ResultValue readValue(Supplier paramSupplier)
  {
    ResultValue localResultValue = new ResultValue();
    try
    {
      Object localObject = paramSupplier.get();
      localResultValue.value = localObject;
      localResultValue.ok = true;
      if ((localObject instanceof Boolean)) {
        localResultValue.kind = 1;
      } else if ((localObject instanceof Integer)) {
        localResultValue.kind = 3;
      } else if ((localObject instanceof Long)) {
        localResultValue.kind = 4;
      } else {
        localResultValue.kind = 2;
      }
    }
    catch (Throwable localThrowable)
    {
      localResultValue.ok = false;
      localResultValue.message = BaseResolver.errorToJson(localThrowable).toString();
    }
    return localResultValue;
  }

  private ResultValue toLong(ResultValue paramResultValue)
  {
    ResultValue localResultValue = new ResultValue();
    localResultValue.message = paramResultValue.message;
    localResultValue.ok = paramResultValue.ok;
    localResultValue.kind = 4;
    try
    {
      localResultValue.value = Long.parseLong((String)paramResultValue.value);
    }
    catch (Throwable localThrowable)
    {
      localResultValue.value = Long.valueOf(-1L);
    }
    return localResultValue;
  }

  private ResultValue toInt(ResultValue paramResultValue)
  {
    ResultValue localResultValue = new ResultValue();
    localResultValue.message = paramResultValue.message;
    localResultValue.ok = paramResultValue.ok;
    localResultValue.kind = 3;
    try
    {
      localResultValue.value = Integer.parseInt((String)paramResultValue.value);
    }
    catch (Throwable localThrowable)
    {
      localResultValue.value = Integer.valueOf(-1);
    }
    return localResultValue;
  }

  // Touches every slot getter once; the results are discarded.
  public ResultBridge()
  {
    getSlot0();
    getSlot1();
    getSlot3();
    getSlot4Value();
    getSlot5();
    getSlot6();
    getSlot7();
    getSlot8();
    getSlot10();
    getSlot11();
    getSlot12();
    getSlot13();
    getSlot14();
    getSlot20();
    getSlot21();
    getSlot22();
    getSlot23();
    getSlot24();
    getSlot25();
    getSlot27();
    getSlot28();
    getSlot29();
    getSlot30();
    getSlot31();
    getSlot32();
    getSlot33();
    getSlot34();
    getSlot35();
    getSlot36();
    getSlot37();
    getSlot38();
    getSlot39();
    getSlot40();
    getSlot41();
    getSlot42();
    getSlot43();
    getSlot44();
    getSlot46Value();
    getSlot47();
    getSlot48();
    getSlot49();
    getSlot50();
    getSlot51();
    getSlot53();
    getSlot54();
    getSlot55();
    getSlot57();
    getSlot60();
    getSlot61();
    getSlot62();
    getSlot63();
    getSlot64();
    getSlot65();
    getSlot66();
    getSlot68();
    getSlot69();
    getSlot71();
    getSlot72();
    getSlot73();
    getSlot74();
    getSlot75();
    getSlot76();
    getSlot77();
    getSlot78();
    getSlot79();
    getSlot80();
    getSlot82();
    getSlot83();
    getSlot84();
    getSlot85();
    getSlot86();
    getSlot87();
    getSlot88();
    getSlot91();
    getSlot93();
    getSlot96();
    getSlot97();
    getSlot101();
    getSlot102();
    getSlot103();
    getSlot104();
    getSlot106();
    getSlot107();
    getSlot108();
    getSlot110();
    getSlot112();
    getSlot113();
    getSlot114();
    getSlot118();
    getSlot120();
    getSlot121();
    getSlot123();
    getSlot126();
    getSlot127();
    getSlot128();
    getSlot132();
    getSlot134();
    getSlot135();
    getSlot138();
    getSlot145();
    getSlot146();
    getSlot147();
    getSlot148();
    getSlot149();
    getSlot152();
    getSlot200();
    getSlot204();
    getSlot205();
    getSlot207();
    getSlot212();
    getSlot213();
    getSlot214();
    getSlot220();
    getSlot221();
    getSlot222();
    getSlot227();
    getSlot228();
    getSlot229();
    getSlot233();
    getSlot237();
    getSlot239();
    getSlot245();
    getSlot246();
    getSlot247();
    getSlot248();
  }

  private ResultValue getSlot0()
  {
    return this.slot0;
  }

  private ResultValue getSlot1()
  {
    return this.slot1;
  }

  private ResultValue getSlot10()
  {
    return this.slot10;
  }

  private ResultValue getSlot101()
  {
    return this.slot101;
  }

  private ResultValue getSlot102()
  {
    return this.slot102;
  }

  private ResultValue getSlot103()
  {
    return this.slot103;
  }

  private ResultValue getSlot104()
  {
    return this.slot104;
  }

  private ResultValue getSlot106()
  {
    return this.slot106;
  }

  private ResultValue getSlot107()
  {
    return this.slot107;
  }

  private ResultValue getSlot108()
  {
    return this.slot108;
  }

  private ResultValue getSlot11()
  {
    return this.slot11;
  }

  private ResultValue getSlot110()
  {
    return this.slot110;
  }

  private ResultValue getSlot112()
  {
    return this.slot112;
  }

  private ResultValue getSlot113()
  {
    return this.slot113;
  }

  private ResultValue getSlot114()
  {
    return this.slot114;
  }

  private ResultValue getSlot118()
  {
    return this.slot118;
  }

  private ResultValue getSlot12()
  {
    return this.slot12;
  }

  private ResultValue getSlot120()
  {
    return this.slot120;
  }

  private ResultValue getSlot121()
  {
    return this.slot121;
  }

  private ResultValue getSlot123()
  {
    return this.slot123;
  }

  private ResultValue getSlot126()
  {
    return this.slot126;
  }

  private ResultValue getSlot127()
  {
    return this.slot127;
  }

  private ResultValue getSlot128()
  {
    return this.slot128;
  }

  private ResultValue getSlot13()
  {
    return this.slot13;
  }

  private ResultValue getSlot132()
  {
    return this.slot132;
  }

  private ResultValue getSlot134()
  {
    return this.slot134;
  }

  private ResultValue getSlot135()
  {
    return this.slot135;
  }

  private ResultValue getSlot138()
  {
    return this.slot138;
  }

  private ResultValue getSlot14()
  {
    return this.slot14;
  }

  private ResultValue getSlot145()
  {
    return this.slot145;
  }

  private ResultValue getSlot146()
  {
    return this.slot146;
  }

  private ResultValue getSlot147()
  {
    return this.slot147;
  }

  private ResultValue getSlot148()
  {
    return this.slot148;
  }

  private ResultValue getSlot149()
  {
    return this.slot149;
  }

  private ResultValue getSlot152()
  {
    return this.slot152;
  }

  private ResultValue getSlot20()
  {
    return this.slot20;
  }

  private ResultValue getSlot200()
  {
    return this.slot200;
  }

  private ResultValue getSlot204()
  {
    return this.slot204;
  }

  private ResultValue getSlot205()
  {
    return this.slot205;
  }

  private ResultValue getSlot207()
  {
    return this.slot207;
  }

  private ResultValue getSlot21()
  {
    return this.slot21;
  }

  private ResultValue getSlot212()
  {
    return this.slot212;
  }

  private ResultValue getSlot213()
  {
    return this.slot213;
  }

  private ResultValue getSlot214()
  {
    return this.slot214;
  }

  private ResultValue getSlot22()
  {
    return this.slot22;
  }

  private ResultValue getSlot220()
  {
    return this.slot220;
  }

  private ResultValue getSlot221()
  {
    return this.slot221;
  }

  private ResultValue getSlot222()
  {
    return this.slot222;
  }

  private ResultValue getSlot227()
  {
    return this.slot227;
  }

  private ResultValue getSlot228()
  {
    return this.slot228;
  }

  private ResultValue getSlot229()
  {
    return this.slot229;
  }

  private ResultValue getSlot23()
  {
    return this.slot23;
  }

  private ResultValue getSlot233()
  {
    return this.slot233;
  }

  private ResultValue getSlot237()
  {
    return this.slot237;
  }

  private ResultValue getSlot239()
  {
    return this.slot239;
  }

  private ResultValue getSlot24()
  {
    return this.slot24;
  }

  private ResultValue getSlot245()
  {
    return this.slot245;
  }

  private ResultValue getSlot246()
  {
    return this.slot246;
  }

  private ResultValue getSlot247()
  {
    return this.slot247;
  }

  private ResultValue getSlot248()
  {
    return this.slot248;
  }

  private ResultValue getSlot25()
  {
    return this.slot25;
  }

  private ResultValue getSlot27()
  {
    return this.slot27;
  }

  private ResultValue getSlot28()
  {
    return this.slot28;
  }

  private ResultValue getSlot29()
  {
    return this.slot29;
  }

  private ResultValue getSlot3()
  {
    return this.slot3;
  }

  private ResultValue getSlot30()
  {
    return this.slot30;
  }

  private ResultValue getSlot31()
  {
    return this.slot31;
  }

  private ResultValue getSlot32()
  {
    return this.slot32;
  }

  private ResultValue getSlot33()
  {
    return this.slot33;
  }

  private ResultValue getSlot34()
  {
    return this.slot34;
  }

  private ResultValue getSlot35()
  {
    return this.slot35;
  }

  private ResultValue getSlot36()
  {
    return this.slot36;
  }

  private ResultValue getSlot37()
  {
    return this.slot37;
  }

  private ResultValue getSlot38()
  {
    return this.slot38;
  }

  private ResultValue getSlot39()
  {
    return this.slot39;
  }

  private ResultValue getSlot40()
  {
    return this.slot40;
  }

  private ResultValue getSlot41()
  {
    return this.slot41;
  }

  private ResultValue getSlot42()
  {
    return this.slot42;
  }

  private ResultValue getSlot43()
  {
    return this.slot43;
  }

  private ResultValue getSlot44()
  {
    return this.slot44;
  }

  private ResultValue getSlot47()
  {
    return this.slot47;
  }

  private ResultValue getSlot48()
  {
    return this.slot48;
  }

  private ResultValue getSlot49()
  {
    return this.slot49;
  }

  private ResultValue getSlot5()
  {
    return this.slot5;
  }

  private ResultValue getSlot50()
  {
    return this.slot50;
  }

  private ResultValue getSlot51()
  {
    return this.slot51;
  }

  private ResultValue getSlot53()
  {
    return this.slot53;
  }

  private ResultValue getSlot54()
  {
    return this.slot54;
  }

  private ResultValue getSlot55()
  {
    return this.slot55;
  }

  private ResultValue getSlot57()
  {
    return this.slot57;
  }

  private ResultValue getSlot6()
  {
    return this.slot6;
  }

  private ResultValue getSlot60()
  {
    return this.slot60;
  }

  private ResultValue getSlot61()
  {
    return this.slot61;
  }

  private ResultValue getSlot62()
  {
    return this.slot62;
  }

  private ResultValue getSlot63()
  {
    return this.slot63;
  }

  private ResultValue getSlot64()
  {
    return this.slot64;
  }

  private ResultValue getSlot65()
  {
    return this.slot65;
  }

  private ResultValue getSlot66()
  {
    return this.slot66;
  }

  private ResultValue getSlot68()
  {
    return this.slot68;
  }

  private ResultValue getSlot69()
  {
    return this.slot69;
  }

  private ResultValue getSlot7()
  {
    return this.slot7;
  }

  private ResultValue getSlot71()
  {
    return this.slot71;
  }

  private ResultValue getSlot72()
  {
    return this.slot72;
  }

  private ResultValue getSlot73()
  {
    return this.slot73;
  }

  private ResultValue getSlot74()
  {
    return this.slot74;
  }

  private ResultValue getSlot75()
  {
    return this.slot75;
  }

  private ResultValue getSlot76()
  {
    return this.slot76;
  }

  private ResultValue getSlot77()
  {
    return this.slot77;
  }

  private ResultValue getSlot78()
  {
    return this.slot78;
  }

  private ResultValue getSlot79()
  {
    return this.slot79;
  }

  private ResultValue getSlot8()
  {
    return this.slot8;
  }

  private ResultValue getSlot80()
  {
    return this.slot80;
  }

  private ResultValue getSlot82()
  {
    return this.slot82;
  }

  private ResultValue getSlot83()
  {
    return this.slot83;
  }

  private ResultValue getSlot84()
  {
    return this.slot84;
  }

  private ResultValue getSlot85()
  {
    return this.slot85;
  }

  private ResultValue getSlot86()
  {
    return this.slot86;
  }

  private ResultValue getSlot87()
  {
    return this.slot87;
  }

  private ResultValue getSlot88()
  {
    return this.slot88;
  }

  private ResultValue getSlot91()
  {
    return this.slot91;
  }

  private ResultValue getSlot93()
  {
    return this.slot93;
  }

  private ResultValue getSlot96()
  {
    return this.slot96;
  }

  private ResultValue getSlot97()
  {
    return this.slot97;
  }

  private ResultValue getSlot4Value()
  {
    return this.slot4;
  }

  private ResultValue getSlot46Value()
  {
    return this.slot46;
  }

  public int setSlot0(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot0 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot1 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    return 0;
  }

  public int setSlot3(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 3);
    this.slot3 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot83 = toInt((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot128 = ((ResultValue)localMap.get(Integer.valueOf(2)));
    return 0;
  }

  public int setSlot87(Supplier paramSupplier)
  {
    this.slot87 = readValue(paramSupplier);
    return 0;
  }

  public void setSlot101(Supplier paramSupplier)
  {
    this.slot101 = readValue(paramSupplier);
  }

  public void setSlot102(Supplier paramSupplier)
  {
    this.slot102 = readValue(paramSupplier);
  }

  public void setSlot103(Supplier paramSupplier)
  {
    this.slot103 = readValue(paramSupplier);
  }

  public void setSlot104(Supplier paramSupplier)
  {
    this.slot104 = readValue(paramSupplier);
  }

  public void setSlot106(Supplier paramSupplier)
  {
    this.slot106 = readValue(paramSupplier);
  }

  public void setSlot107(Supplier paramSupplier)
  {
    this.slot107 = readValue(paramSupplier);
  }

  public void setSlot108(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot108 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot221 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot112(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot112 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot113 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot114(Supplier paramSupplier)
  {
    this.slot114 = readValue(paramSupplier);
  }

  public void setSlot118(Supplier paramSupplier)
  {
    this.slot118 = readValue(paramSupplier);
  }

  public void setSlot120(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot120 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot121 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot123(Supplier paramSupplier)
  {
    this.slot123 = readValue(paramSupplier);
  }

  public void setSlot126(Supplier paramSupplier)
  {
    this.slot126 = readValue(paramSupplier);
  }

  public void setSlot127(Supplier paramSupplier)
  {
    this.slot127 = readValue(paramSupplier);
  }

  public void setSlot132(Supplier paramSupplier)
  {
    this.slot132 = readValue(paramSupplier);
  }

  public void setSlot134(Supplier paramSupplier)
  {
    this.slot134 = readValue(paramSupplier);
  }

  public void setSlot135(Supplier paramSupplier)
  {
    this.slot135 = readValue(paramSupplier);
  }

  public void setSlot138(Supplier paramSupplier)
  {
    this.slot138 = readValue(paramSupplier);
  }

  public void setSlot145(Supplier paramSupplier)
  {
    this.slot145 = readValue(paramSupplier);
  }

  public void setSlot146(Supplier paramSupplier)
  {
    this.slot146 = readValue(paramSupplier);
  }

  public void setSlot147(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot147 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot148 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot149(Supplier paramSupplier)
  {
    this.slot149 = readValue(paramSupplier);
  }

  public void setSlot20(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 13);
    this.slot20 = ((ResultValue)localMap.get(Integer.valueOf(5)));
    this.slot21 = ((ResultValue)localMap.get(Integer.valueOf(6)));
    this.slot22 = ((ResultValue)localMap.get(Integer.valueOf(7)));
    this.slot23 = ((ResultValue)localMap.get(Integer.valueOf(8)));
    this.slot24 = ((ResultValue)localMap.get(Integer.valueOf(9)));
    this.slot25 = ((ResultValue)localMap.get(Integer.valueOf(10)));
    this.slot27 = ((ResultValue)localMap.get(Integer.valueOf(12)));
  }

  public void setSlot200(Supplier paramSupplier)
  {
    this.slot200 = readValue(paramSupplier);
  }

  public void setSlot204(Supplier paramSupplier)
  {
    this.slot204 = readValue(paramSupplier);
  }

  public void setSlot205(Supplier paramSupplier)
  {
    this.slot205 = readValue(paramSupplier);
  }

  public void setSlot207(Supplier paramSupplier)
  {
    this.slot207 = readValue(paramSupplier);
  }

  public void setSlot212(Supplier paramSupplier)
  {
    this.slot212 = readValue(paramSupplier);
  }

  public void setSlot213(Supplier paramSupplier)
  {
    this.slot213 = readValue(paramSupplier);
  }

  public void setSlot214(Supplier paramSupplier)
  {
    this.slot214 = readValue(paramSupplier);
  }

  public void setSlot220(Supplier paramSupplier)
  {
    this.slot220 = readValue(paramSupplier);
  }

  public void setSlot227(Supplier paramSupplier)
  {
    this.slot227 = readValue(paramSupplier);
  }

  public void setSlot228(Supplier paramSupplier)
  {
    this.slot228 = readValue(paramSupplier);
  }

  public void setSlot229(Supplier paramSupplier)
  {
    this.slot229 = readValue(paramSupplier);
  }

  public void setSlot233(Supplier paramSupplier)
  {
    this.slot233 = readValue(paramSupplier);
  }

  public void setSlot245(Supplier paramSupplier)
  {
    this.slot245 = readValue(paramSupplier);
  }

  public void setSlot246(Supplier paramSupplier)
  {
    this.slot246 = readValue(paramSupplier);
  }

  public void setSlot248(Supplier paramSupplier)
  {
    this.slot248 = readValue(paramSupplier);
  }

  public void setSlot28(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 6);
    this.slot28 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot29 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot30 = ((ResultValue)localMap.get(Integer.valueOf(2)));
    this.slot32 = toInt((ResultValue)localMap.get(Integer.valueOf(3)));
    this.slot33 = toInt((ResultValue)localMap.get(Integer.valueOf(4)));
    this.slot31 = ((ResultValue)localMap.get(Integer.valueOf(5)));
  }

  public void setSlot34(Supplier paramSupplier)
  {
    this.slot34 = readValue(paramSupplier);
  }

  public void setSlot35(Supplier paramSupplier)
  {
    this.slot35 = readValue(paramSupplier);
  }

  public void setSlot36(Supplier paramSupplier)
  {
    this.slot36 = readValue(paramSupplier);
  }

  public void setSlot37(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot37 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot38 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot39(Supplier paramSupplier)
  {
    this.slot39 = readValue(paramSupplier);
  }

  public void setSlot4(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 12);
    this.slot4 = toInt((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot5 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot6 = ((ResultValue)localMap.get(Integer.valueOf(2)));
    this.slot7 = ((ResultValue)localMap.get(Integer.valueOf(3)));
    this.slot8 = ((ResultValue)localMap.get(Integer.valueOf(4)));
    this.slot10 = ((ResultValue)localMap.get(Integer.valueOf(6)));
    this.slot11 = ((ResultValue)localMap.get(Integer.valueOf(7)));
    this.slot12 = ((ResultValue)localMap.get(Integer.valueOf(8)));
    this.slot13 = ((ResultValue)localMap.get(Integer.valueOf(9)));
    this.slot14 = ((ResultValue)localMap.get(Integer.valueOf(10)));
    this.slot110 = ((ResultValue)localMap.get(Integer.valueOf(11)));
  }

  public void setSlot40(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot40 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot41 = ((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot42(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 3);
    this.slot42 = toLong((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot43 = toLong((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot44 = toLong((ResultValue)localMap.get(Integer.valueOf(2)));
  }

  public void setSlot46(Supplier paramSupplier)
  {
    this.slot46 = readValue(paramSupplier);
  }

  public void setSlot47(Supplier paramSupplier)
  {
    this.slot47 = readValue(paramSupplier);
  }

  public void setSlot48(Supplier paramSupplier)
  {
    this.slot48 = readValue(paramSupplier);
  }

  public void setSlot49(Supplier paramSupplier)
  {
    this.slot49 = readValue(paramSupplier);
  }

  public void setSlot50(Supplier paramSupplier)
  {
    this.slot50 = readValue(paramSupplier);
  }

  public void setSlot51(Supplier paramSupplier)
  {
    this.slot51 = readValue(paramSupplier);
    HelperJNI.o0o0Oo0(11, new Object[]{});
  }

  public void setSlot53(Supplier paramSupplier)
  {
    this.slot53 = readValue(paramSupplier);
  }

  public void setSlot54(Supplier paramSupplier)
  {
    this.slot54 = readValue(paramSupplier);
  }

  public void setSlot55(Supplier paramSupplier)
  {
    this.slot55 = readValue(paramSupplier);
  }

  public void setSlot57(Supplier paramSupplier)
  {
    this.slot57 = readValue(paramSupplier);
  }

  public void setSlot60(Supplier paramSupplier)
  {
    this.slot60 = readValue(paramSupplier);
  }

  public void setSlot61(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 3);
    this.slot61 = ((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot62 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot63 = toInt((ResultValue)localMap.get(Integer.valueOf(2)));
  }

  public void setSlot65(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 4);
    this.slot65 = toInt((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot64 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot66 = toInt((ResultValue)localMap.get(Integer.valueOf(2)));
    this.slot239 = toInt((ResultValue)localMap.get(Integer.valueOf(3)));
  }

  public void setSlot68(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 8);
    this.slot68 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot69 = ((ResultValue)localMap.get(Integer.valueOf(2)));
    this.slot79 = ((ResultValue)localMap.get(Integer.valueOf(4)));
    this.slot80 = ((ResultValue)localMap.get(Integer.valueOf(5)));
    this.slot222 = ((ResultValue)localMap.get(Integer.valueOf(6)));
    this.slot247 = ((ResultValue)localMap.get(Integer.valueOf(7)));
  }

  public void setSlot71(Supplier paramSupplier)
  {
    this.slot71 = readValue(paramSupplier);
  }

  public void setSlot72(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 4);
    this.slot72 = toLong((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot73 = ((ResultValue)localMap.get(Integer.valueOf(1)));
    this.slot74 = ((ResultValue)localMap.get(Integer.valueOf(2)));
    this.slot237 = ((ResultValue)localMap.get(Integer.valueOf(3)));
  }

  public void setSlot75(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot75 = toLong((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot76 = toLong((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot77(Supplier paramSupplier)
  {
    Map<Integer, ResultValue> localMap = splitValues(paramSupplier, 2);
    this.slot77 = toLong((ResultValue)localMap.get(Integer.valueOf(0)));
    this.slot78 = toLong((ResultValue)localMap.get(Integer.valueOf(1)));
  }

  public void setSlot82(Supplier paramSupplier)
  {
    this.slot82 = readValue(paramSupplier);
  }

  public void setSlot84(Supplier paramSupplier)
  {
    this.slot84 = readValue(paramSupplier);
  }

  public void setSlot85(Supplier paramSupplier)
  {
    this.slot85 = readValue(paramSupplier);
  }

  public void setSlot86(Supplier paramSupplier)
  {
    this.slot86 = readValue(paramSupplier);
  }

  public void setSlot88(Supplier paramSupplier)
  {
    this.slot88 = readValue(paramSupplier);
  }

  public void setSlot91(Supplier paramSupplier)
  {
    this.slot91 = readValue(paramSupplier);
  }

  public void setSlot93(Supplier paramSupplier)
  {
    this.slot93 = readValue(paramSupplier);
  }

  public void setSlot96(Supplier paramSupplier)
  {
    this.slot96 = readValue(paramSupplier);
  }

  public void setSlot97(Supplier paramSupplier)
  {
    this.slot97 = readValue(paramSupplier);
  }

  private Map<Integer, ResultValue> splitValues(Supplier paramSupplier, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    for (int i = 0; i < paramInt; i++)
    {
      ResultValue localResultValue = new ResultValue();
      localResultValue.ok = false;
      localResultValue.kind = 2;
      localHashMap.put(Integer.valueOf(i), localResultValue);
    }
    try
    {
      String[] arrayOfString = ((String)paramSupplier.get()).split(decodeString("", 107), -2);
      if (arrayOfString.length == paramInt) {
        for (int i = 0; i < paramInt; i++)
        {
          ResultValue localResultValue = (ResultValue)localHashMap.get(Integer.valueOf(i));
          localResultValue.value = arrayOfString[i];
          localResultValue.ok = true;
          localHashMap.put(Integer.valueOf(i), localResultValue);
        }
      }
    }
    catch (Throwable localThrowable)
    {
      for (int i = 0; i < paramInt; i++)
      {
        ResultValue localResultValue = (ResultValue)localHashMap.get(Integer.valueOf(i));
        localResultValue.ok = false;
        localResultValue.message = BaseResolver.errorToJson(localThrowable).toString();
        localHashMap.put(Integer.valueOf(i), localResultValue);
      }
    }
    return localHashMap;
  }

  public static class ResultValue
    implements Serializable
  {
    public int kind;
    public String message = "";
    public boolean ok = false;
    public Object value = null;

    public static ResultValue copyWithValue(ResultValue paramResultValue)
    {
      ResultValue localResultValue = copyOf(paramResultValue);
      localResultValue.value = paramResultValue.value;
      return localResultValue;
    }

    public static ResultValue copyOf(ResultValue paramResultValue)
    {
      ResultValue localResultValue = new ResultValue();
      localResultValue.message = paramResultValue.message;
      localResultValue.ok = paramResultValue.ok;
      localResultValue.kind = paramResultValue.kind;
      return localResultValue;
    }
  }
}
