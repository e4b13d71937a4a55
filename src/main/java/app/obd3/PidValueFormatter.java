/*
 * Turns an ObdResponse into a display string for one value, chosen by the integer type fixed at
 * construction. Every branch follows the same path: extract a payload from the raw reply with
 * HexFrameParser using "01", read one or two indexed bytes from it, apply an offset or scale, and
 * format the number. A null payload, a null byte or any Exception thrown inside the branch gives
 * "N/A" instead of a value. The instance serves as a Kotlin Function1, so callers pass the
 * response to invoke and get back a String typed as Object.
 */
package app.obd3;

import java.util.Arrays;

import obd.ObdResponse;
import parser.HexFrameParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class PidValueFormatter implements Function1 {
    /**
     * Branch selector read on every invoke call. Values 0 to 28 have their own cases, and any
     * other value, negatives included, falls to the default branch.
     */
    public final int type;

    /**
     * No range check is made here; an unknown type only shows up as default-branch output.
     */
    public PidValueFormatter(int i) {
        this.type = i;
    }

    /**
     * Returns a String on every path: either the formatted value, which reaches the final return
     * through break, or "N/A", which is returned directly from the failing step.
     */
    @Override
    public final Object invoke(Object obj) {
        String result;
        int rawValue;
        switch (this.type) {
            case 0:
                ObdResponse obdResponse = (ObdResponse) obj;
                // Runs before the try is entered, so a null response throws here instead of
                // mapping to "N/A"; the same holds for the cast above and in every branch.
                Intrinsics.checkNotNullParameter(obdResponse, "it");
                try {
                    // A null payload ends the branch with "N/A" before any byte is read; every
                    // branch starts with this step.
                    String payload = HexFrameParser.extractPayload(obdResponse.getRaw(), "01");
                    if (payload != null) {
                        Integer value = HexFrameParser.byteAt(payload, 6);
                        if (value != null) {
                            // Single byte at index 6 minus 40, as an integer: a byte of 100 gives
                            // "60", and a byte of 0 gives "-40".
                            result = String.valueOf(value.intValue() - 40);
                            // break leaves the switch for the shared return of result; failure
                            // paths return "N/A" directly and never reach it.
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e) {
                    return "N/A";
                }
            case 1:
                ObdResponse obdResponse2 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse2, "it");
                try {
                    String payload2 = HexFrameParser.extractPayload(obdResponse2.getRaw(), "01");
                    if (payload2 != null) {
                        Integer value2 = HexFrameParser.byteAt(payload2, 5);
                        if (value2 != null) {
                            // Same -40 offset as case 0, but on byte 5; case 16 prints this byte
                            // without the offset.
                            result = String.valueOf(value2.intValue() - 40);
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e2) {
                    return "N/A";
                }
            case 2:
                ObdResponse obdResponse3 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse3, "it");
                try {
                    String payload3 = HexFrameParser.extractPayload(obdResponse3.getRaw(), "01");
                    if (payload3 != null) {
                        // Byte 12 is the high half of a two-byte value, and byte 13 is the low
                        // half.
                        Integer value3 = HexFrameParser.byteAt(payload3, 12);
                        if (value3 != null) {
                            int highByte2 = value3.intValue();
                            // The low byte is fetched only after the high byte is found; if it is
                            // null, the branch returns "N/A" even though the high byte exists.
                            Integer value4 = HexFrameParser.byteAt(payload3, 13);
                            if (value4 != null) {
                                // (high * 256 + low) * 0.01 to two decimals, so 0x01 and 0x2C give
                                // 300 * 0.01 = "3.00". String.format without a Locale uses the
                                // default one, so the decimal separator follows the device locale
                                // in this and every other formatted branch. Arrays.copyOf only
                                // builds the one-element argument array.
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value4.intValue() + (highByte2 * 256)) * 0.01d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e3) {
                    return "N/A";
                }
            case 3:
                ObdResponse obdResponse4 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse4, "it");
                try {
                    String payload4 = HexFrameParser.extractPayload(obdResponse4.getRaw(), "01");
                    if (payload4 != null) {
                        Integer value5 = HexFrameParser.byteAt(payload4, 14);
                        if (value5 != null) {
                            // Byte 14 printed unchanged as an integer; case 15 uses the same byte
                            // as the high half of a pair.
                            result = String.valueOf(value5.intValue());
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e4) {
                    return "N/A";
                }
            case 4:
                ObdResponse obdResponse5 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse5, "it");
                try {
                    String payload5 = HexFrameParser.extractPayload(obdResponse5.getRaw(), "01");
                    if (payload5 != null) {
                        Integer value6 = HexFrameParser.byteAt(payload5, 10);
                        if (value6 != null) {
                            int highByte3 = value6.intValue();
                            Integer value7 = HexFrameParser.byteAt(payload5, 11);
                            if (value7 != null) {
                                // Bytes 10 and 11 as high and low, scaled by 0.005: 0x03 and 0xE8
                                // give 1000 * 0.005 = "5.00". Case 19 reads the same pair with a
                                // 0.1 scale.
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value7.intValue() + (highByte3 * 256)) * 0.005d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e5) {
                    return "N/A";
                }
            case 5:
                ObdResponse obdResponse6 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse6, "it");
                try {
                    String payload6 = HexFrameParser.extractPayload(obdResponse6.getRaw(), "01");
                    if (payload6 != null) {
                        Integer value8 = HexFrameParser.byteAt(payload6, 7);
                        if (value8 != null) {
                            int highByte4 = value8.intValue();
                            Integer value9 = HexFrameParser.byteAt(payload6, 8);
                            if (value9 != null) {
                                // Bytes 7 and 8 as high and low, scaled by 0.1 to one decimal:
                                // 0x01 and 0xF4 give 500 * 0.1 = "50.0".
                                result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value9.intValue() + (highByte4 * 256)) * 0.1d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e6) {
                    return "N/A";
                }
            case 6:
                ObdResponse obdResponse7 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse7, "it");
                try {
                    String payload7 = HexFrameParser.extractPayload(obdResponse7.getRaw(), "01");
                    if (payload7 != null) {
                        Integer value10 = HexFrameParser.byteAt(payload7, 15);
                        if (value10 != null) {
                            // Byte 15 times 0.00488 to four decimals: 100 gives "0.4880".
                            result = String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(value10.intValue() * 0.00488d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e7) {
                    return "N/A";
                }
            case 7:
                ObdResponse obdResponse8 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse8, "it");
                try {
                    String payload8 = HexFrameParser.extractPayload(obdResponse8.getRaw(), "01");
                    if (payload8 != null) {
                        Integer value11 = HexFrameParser.byteAt(payload8, 0);
                        if (value11 != null) {
                            int highByte5 = value11.intValue();
                            Integer value12 = HexFrameParser.byteAt(payload8, 1);
                            if (value12 != null) {
                                // high * 64 + low * 0.25 equals (high * 256 + low) / 4. With bytes
                                // 2 and 3 this is 128 + 0.75 = 128.75, which %.0f rounds half up
                                // to "129".
                                result = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf((value12.intValue() * 0.25d) + (highByte5 * 64.0d))}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e8) {
                    return "N/A";
                }
            case 8:
                ObdResponse obdResponse9 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse9, "it");
                try {
                    String payload9 = HexFrameParser.extractPayload(obdResponse9.getRaw(), "01");
                    if (payload9 != null) {
                        Integer value13 = HexFrameParser.byteAt(payload9, 2);
                        if (value13 != null) {
                            // Byte 2 printed unchanged; case 23 turns the same byte into a
                            // percentage.
                            result = String.valueOf(value13.intValue());
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e9) {
                    return "N/A";
                }
            case 9:
                ObdResponse obdResponse10 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse10, "it");
                try {
                    String payload10 = HexFrameParser.extractPayload(obdResponse10.getRaw(), "01");
                    if (payload10 != null) {
                        Integer value14 = HexFrameParser.byteAt(payload10, 4);
                        if (value14 != null) {
                            // Byte 4 as v * 100 / 255 to one decimal: 255 gives "100.0", and 128
                            // gives 50.196..., printed as "50.2".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value14.intValue() * 100.0d) / 255.0d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e10) {
                    return "N/A";
                }
            case 10:
                ObdResponse obdResponse11 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse11, "it");
                try {
                    String payload11 = HexFrameParser.extractPayload(obdResponse11.getRaw(), "01");
                    if (payload11 != null) {
                        Integer value15 = HexFrameParser.byteAt(payload11, 9);
                        if (value15 != null) {
                            // Byte 9 shifted by 128 and halved: 128 gives "0.0", 100 gives "-14.0"
                            // and 200 gives "36.0".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value15.intValue() - 128) * 0.5d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e11) {
                    return "N/A";
                }
            case 11:
                ObdResponse obdResponse12 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse12, "it");
                try {
                    String payload12 = HexFrameParser.extractPayload(obdResponse12.getRaw(), "01");
                    if (payload12 != null) {
                        Integer value16 = HexFrameParser.byteAt(payload12, 3);
                        if (value16 != null) {
                            // Byte 3 times 0.07 to two decimals: 100 gives "7.00".
                            result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value16.intValue() * 0.07d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e12) {
                    return "N/A";
                }
            case 12:
                ObdResponse obdResponse13 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse13, "it");
                try {
                    String payload13 = HexFrameParser.extractPayload(obdResponse13.getRaw(), "01");
                    if (payload13 != null) {
                        Integer value17 = HexFrameParser.byteAt(payload13, 19);
                        if (value17 != null) {
                            // Same v * 100 / 255 percentage as case 9, read from byte 19: 51 gives
                            // "20.0".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value17.intValue() * 100.0d) / 255.0d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e13) {
                    return "N/A";
                }
            case 13:
                ObdResponse obdResponse14 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse14, "it");
                try {
                    String payload14 = HexFrameParser.extractPayload(obdResponse14.getRaw(), "01");
                    if (payload14 != null) {
                        Integer value18 = HexFrameParser.byteAt(payload14, 9);
                        if (value18 != null) {
                            // Byte 9 minus 40, as an integer; case 10 reads the same byte with a
                            // different formula.
                            result = String.valueOf(value18.intValue() - 40);
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e14) {
                    return "N/A";
                }
            case 14:
                ObdResponse obdResponse15 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse15, "it");
                try {
                    String payload15 = HexFrameParser.extractPayload(obdResponse15.getRaw(), "01");
                    if (payload15 != null) {
                        Integer value19 = HexFrameParser.byteAt(payload15, 8);
                        if (value19 != null) {
                            // Byte 8 minus 40, as an integer; case 5 uses byte 8 as the low half
                            // of its pair.
                            result = String.valueOf(value19.intValue() - 40);
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e15) {
                    return "N/A";
                }
            case 15:
                ObdResponse obdResponse16 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse16, "it");
                try {
                    String payload16 = HexFrameParser.extractPayload(obdResponse16.getRaw(), "01");
                    if (payload16 != null) {
                        Integer value20 = HexFrameParser.byteAt(payload16, 14);
                        if (value20 != null) {
                            int highByte6 = value20.intValue();
                            Integer value21 = HexFrameParser.byteAt(payload16, 15);
                            if (value21 != null) {
                                // Bytes 14 and 15 as high and low times 0.01: 0x02 and 0x58 give
                                // 600 * 0.01 = "6.00".
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value21.intValue() + (highByte6 * 256)) * 0.01d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e16) {
                    return "N/A";
                }
            case 16:
                ObdResponse obdResponse17 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse17, "it");
                try {
                    String payload17 = HexFrameParser.extractPayload(obdResponse17.getRaw(), "01");
                    if (payload17 != null) {
                        Integer value22 = HexFrameParser.byteAt(payload17, 5);
                        if (value22 != null) {
                            // Byte 5 printed unchanged, without the -40 offset that case 1 applies
                            // to it.
                            result = String.valueOf(value22.intValue());
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e17) {
                    return "N/A";
                }
            case 17:
                ObdResponse obdResponse18 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse18, "it");
                try {
                    String payload18 = HexFrameParser.extractPayload(obdResponse18.getRaw(), "01");
                    if (payload18 != null) {
                        Integer value23 = HexFrameParser.byteAt(payload18, 12);
                        if (value23 != null) {
                            int highByte7 = value23.intValue();
                            Integer value24 = HexFrameParser.byteAt(payload18, 13);
                            if (value24 != null) {
                                // Same byte pair as case 2 (12 high, 13 low), but scaled by 0.005:
                                // 0x01 and 0x2C give 300 * 0.005 = "1.50".
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value24.intValue() + (highByte7 * 256)) * 0.005d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e18) {
                    return "N/A";
                }
            case 18:
                ObdResponse obdResponse19 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse19, "it");
                try {
                    String payload19 = HexFrameParser.extractPayload(obdResponse19.getRaw(), "01");
                    if (payload19 != null) {
                        Integer value25 = HexFrameParser.byteAt(payload19, 18);
                        if (value25 != null) {
                            // Byte 18 divided by 128 to three decimals: 128 gives "1.000", and 200
                            // gives 1.5625, rounded half up to "1.563".
                            result = String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(value25.intValue() / 128.0d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e19) {
                    return "N/A";
                }
            case 19:
                ObdResponse obdResponse20 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse20, "it");
                try {
                    String payload20 = HexFrameParser.extractPayload(obdResponse20.getRaw(), "01");
                    if (payload20 != null) {
                        Integer value26 = HexFrameParser.byteAt(payload20, 10);
                        if (value26 != null) {
                            int highByte8 = value26.intValue();
                            Integer value27 = HexFrameParser.byteAt(payload20, 11);
                            if (value27 != null) {
                                // Bytes 10 and 11 again, as in case 4, but times 0.1 to one
                                // decimal: 0x03 and 0xE8 give 1000 * 0.1 = "100.0".
                                result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value27.intValue() + (highByte8 * 256)) * 0.1d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e20) {
                    return "N/A";
                }
            case 20:
                ObdResponse obdResponse21 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse21, "it");
                try {
                    String payload21 = HexFrameParser.extractPayload(obdResponse21.getRaw(), "01");
                    if (payload21 != null) {
                        // Byte 17 is preferred, and byte 20 is read only when byte 17 is null;
                        // with neither present, the branch returns "N/A".
                        Integer value28 = HexFrameParser.byteAt(payload21, 17);
                        if (value28 != null) {
                            rawValue = value28.intValue();
                        } else {
                            Integer value29 = HexFrameParser.byteAt(payload21, 20);
                            if (value29 != null) {
                                rawValue = value29.intValue();
                            } else {
                                return "N/A";
                            }
                        }
                        // Whichever byte was found is multiplied by 0.0048828125 and printed to
                        // four decimals: 205 gives 1.0009765625, shown as "1.0010".
                        result = String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(rawValue * 0.0048828125d)}, 1));
                        break;
                    } else {
                        return "N/A";
                    }
                } catch (Exception e21) {
                    return "N/A";
                }
            case 21:
                ObdResponse obdResponse22 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse22, "it");
                try {
                    String payload22 = HexFrameParser.extractPayload(obdResponse22.getRaw(), "01");
                    if (payload22 != null) {
                        // Both bytes of the pair are read up front; byte 11 is consulted only if
                        // the pair cannot be used.
                        Integer value30 = HexFrameParser.byteAt(payload22, 3);
                        Integer value31 = HexFrameParser.byteAt(payload22, 4);
                        // The pair is used only when both bytes exist and at least one is
                        // non-zero, so an all-zero pair falls through to byte 11. Dividing by 4.0
                        // keeps quarters, which %.0f rounds half up: 0x0F and 0xA0 give 4000 / 4 =
                        // "1000", and a combined 1002 gives 250.5, printed as "251".
                        if (value30 != null && value31 != null && (value30.intValue() > 0 || value31.intValue() > 0)) {
                            result = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(((value30.intValue() * 256) + value31.intValue()) / 4.0d)}, 1));
                            break;
                        } else {
                            // Fallback when a pair byte is null or both are zero: byte 11 times 40
                            // as a plain integer, so 25 gives "1000".
                            Integer value32 = HexFrameParser.byteAt(payload22, 11);
                            if (value32 != null) {
                                result = String.valueOf(value32.intValue() * 40);
                                break;
                            } else {
                                return "N/A";
                            }
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e22) {
                    return "N/A";
                }
            case 22:
                ObdResponse obdResponse23 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse23, "it");
                try {
                    String payload23 = HexFrameParser.extractPayload(obdResponse23.getRaw(), "01");
                    if (payload23 != null) {
                        Integer value33 = HexFrameParser.byteAt(payload23, 7);
                        if (value33 != null) {
                            // Byte 7 printed unchanged; case 5 uses this byte as the high half of
                            // a pair.
                            result = String.valueOf(value33.intValue());
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e23) {
                    return "N/A";
                }
            case 23:
                ObdResponse obdResponse24 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse24, "it");
                try {
                    String payload24 = HexFrameParser.extractPayload(obdResponse24.getRaw(), "01");
                    if (payload24 != null) {
                        Integer value34 = HexFrameParser.byteAt(payload24, 2);
                        if (value34 != null) {
                            // Byte 2 as v * 100 / 255 to one decimal: 51 gives "20.0", and 255
                            // gives "100.0".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value34.intValue() * 100.0d) / 255.0d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e24) {
                    return "N/A";
                }
            case 24:
                ObdResponse obdResponse25 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse25, "it");
                try {
                    String payload25 = HexFrameParser.extractPayload(obdResponse25.getRaw(), "01");
                    if (payload25 != null) {
                        Integer value35 = HexFrameParser.byteAt(payload25, 6);
                        if (value35 != null) {
                            // Same (v - 128) * 0.5 formula as case 10, on byte 6: 140 gives "6.0",
                            // and 128 gives "0.0".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((value35.intValue() - 128) * 0.5d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e25) {
                    return "N/A";
                }
            case 25:
                ObdResponse obdResponse26 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse26, "it");
                try {
                    String payload26 = HexFrameParser.extractPayload(obdResponse26.getRaw(), "01");
                    if (payload26 != null) {
                        Integer value36 = HexFrameParser.byteAt(payload26, 16);
                        if (value36 != null) {
                            // Byte 16 as v * 18.79 / 255 to two decimals: 255 gives "18.79", and
                            // 128 gives 9.4318..., printed as "9.43".
                            result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value36.intValue() * 18.79d) / 255.0d)}, 1));
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e26) {
                    return "N/A";
                }
            case 26:
                ObdResponse obdResponse27 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse27, "it");
                try {
                    String payload27 = HexFrameParser.extractPayload(obdResponse27.getRaw(), "01");
                    if (payload27 != null) {
                        Integer value37 = HexFrameParser.byteAt(payload27, 29);
                        if (value37 != null) {
                            // Byte 29 minus 40, as an integer: 100 gives "60".
                            result = String.valueOf(value37.intValue() - 40);
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e27) {
                    return "N/A";
                }
            case 27:
                ObdResponse obdResponse28 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse28, "it");
                try {
                    String payload28 = HexFrameParser.extractPayload(obdResponse28.getRaw(), "01");
                    if (payload28 != null) {
                        Integer value38 = HexFrameParser.byteAt(payload28, 28);
                        if (value38 != null) {
                            // Byte 28 minus 40, as an integer: 90 gives "50".
                            result = String.valueOf(value38.intValue() - 40);
                            break;
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e28) {
                    return "N/A";
                }
            case 28:
                ObdResponse obdResponse29 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse29, "it");
                try {
                    String payload29 = HexFrameParser.extractPayload(obdResponse29.getRaw(), "01");
                    if (payload29 != null) {
                        Integer value39 = HexFrameParser.byteAt(payload29, 32);
                        if (value39 != null) {
                            int highByte9 = value39.intValue();
                            Integer value40 = HexFrameParser.byteAt(payload29, 33);
                            if (value40 != null) {
                                // Bytes 32 and 33 as high and low times 0.01, the highest indices
                                // read here: 0x10 and 0x00 give 4096 * 0.01 = "40.96".
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value40.intValue() + (highByte9 * 256)) * 0.01d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e29) {
                    return "N/A";
                }
            // Reached for any type outside 0..28.
            default:
                ObdResponse obdResponse30 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse30, "it");
                try {
                    String payload30 = HexFrameParser.extractPayload(obdResponse30.getRaw(), "01");
                    if (payload30 != null) {
                        Integer value41 = HexFrameParser.byteAt(payload30, 26);
                        if (value41 != null) {
                            int highByte10 = value41.intValue();
                            Integer value42 = HexFrameParser.byteAt(payload30, 27);
                            if (value42 != null) {
                                // Bytes 26 and 27 as high and low times 0.005: 0x03 and 0xE8 give
                                // 1000 * 0.005 = "5.00".
                                result = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((value42.intValue() + (highByte10 * 256)) * 0.005d)}, 1));
                                break;
                            } else {
                                return "N/A";
                            }
                        } else {
                            return "N/A";
                        }
                    } else {
                        return "N/A";
                    }
                } catch (Exception e30) {
                    return "N/A";
                }
        }
        // Reached only through a break, after exactly one branch has assigned result.
        return result;
    }
}
