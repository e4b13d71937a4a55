package app.obd3;

import app.obd1.ObdResponse;
import app.obd2.HexFrameParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * One function object whose behaviour is chosen by formatterId. Ids 0 to 15 take an ObdResponse
 * and return a display string; all other ids configure the object passed in and return the shared
 * Unit.INSTANCE.
 */
public final class ObdFormatter implements Function1 {

    public final int formatterId;

    public ObdFormatter(int formatterId) {
		this.formatterId = formatterId;
	}
    
    /**
     * Ids 0 to 15 return "N/A" whenever the payload or a needed byte is missing, or anything
     * throws, so callers always get a string and never an exception.
     */
    @Override
    public final Object f(Object obj) {
		Unit result = Unit.INSTANCE;
		// Stays "N/A" unless every byte the chosen formula needs was read.
		String response = "N/A";
		
		switch (formatterId) {
			case 0:
		    	final ObdResponse oxygenSensorVoltageResponse = (ObdResponse) obj;
		        
		    	try {
					// All readings expect a payload located with the "01" prefix; the byte offsets
					// below index into that payload.
					final String payload = HexFrameParser.extractPayload(oxygenSensorVoltageResponse.getRaw(), "01");
					
					if (payload != null) {								
						final Integer voltH = HexFrameParser.readByte(payload, 22);
						if (voltH != null) {
							final Integer voltL = HexFrameParser.readByte(payload, 23);
							
							if (voltL != null) {						
						        // Two bytes form a 16-bit value scaled by 0.1; for example bytes 1
						        // and 44 give (256 + 44) * 0.1 = 30.0.
						        final double v = (voltH * 256 + voltL) * 0.1;
						        response = String.format("%.1f", Double.valueOf(v));
							}
						}
					}
				} catch (Exception e) { ; }
		    	return response;
			case 1: 
	    		final ObdResponse engineRpmResponse = (ObdResponse) obj;
	            
	    		try {
					final String payload = HexFrameParser.extractPayload(engineRpmResponse.getRaw(), "01");

					if (payload != null) {
							final Integer rpmH = HexFrameParser.readByte(payload, 16);
							if (rpmH != null) {
	            				final Integer rpmL = HexFrameParser.readByte(payload, 17);
	            		
	            				if (rpmL != null) {
	            					// High byte times 256 plus low byte, reported unscaled; for
	            					// example 0x0B and 0xB8 give 3000.
	            					response = String.valueOf(rpmH * 256 + rpmL);
	            				}
							}
	            		}
	            } catch (Exception e) { ; }
	        	return response;
			case 2:
				final ObdResponse vehicleSpeedResponse = (ObdResponse) obj;
		        
		    	try {
					final String payload = HexFrameParser.extractPayload(vehicleSpeedResponse.getRaw(), "01");
					
					if (payload != null) {								
						final Integer speed = HexFrameParser.readByte(payload, 18);
					        			
						if (speed != null) {
							response = String.valueOf(speed.intValue());
						}
					}
				} catch (Exception e) { ; }
		    	return response;
			case 3:
				final ObdResponse throttlePositionResponse = (ObdResponse) obj;
	            
	            try {
					final String payload = HexFrameParser.extractPayload(throttlePositionResponse.getRaw(), "01");

					if (payload != null) {
		            			final Integer throttlePositionPercent = HexFrameParser.readByte(payload, 20);

		            			if (throttlePositionPercent != null) {
		            				// Scales a 0 to 255 byte to a percent; 128 gives 50.2 and 255
		            				// gives 100.0.
		            				final double percent = throttlePositionPercent * 100.0 / 255.0;
		            				response = String.format("%.1f", Double.valueOf(percent));
		            			}
		            		}
		            	} catch (Exception e) { ; }
				return response;
			case 4:
				final ObdResponse fuelTrimResponse = (ObdResponse) obj;
	        
	            try {
					final String payload = HexFrameParser.extractPayload(fuelTrimResponse.getRaw(), "01");

					if (payload != null) {
	            			final Integer trim = HexFrameParser.readByte(payload, 24);

	            			if (trim != null) {
	            				// Byte 128 is the zero point and each step is 0.5; 100 gives -14.0
	            				// and 160 gives 16.0.
	            				final double v = (trim - 128) * 0.5;
	            				response = String.format("%.1f", Double.valueOf(v));
	            			}
	            		}
		         } catch (Exception e) { ; }
		    	return response;
			case 5:
				final ObdResponse controlModuleVoltageResponse = (ObdResponse) obj;
	    		
	    		try {
					final String payload = HexFrameParser.extractPayload(controlModuleVoltageResponse.getRaw(), "01");

					if (payload != null) {
	            			final Integer voltageV = HexFrameParser.readByte(payload, 35);

	            			if (voltageV != null) {
	            				// One byte in tenths; 142 gives 14.2.
	            				final double v = voltageV / 10.0;
	            				response = String.format("%.1f", Double.valueOf(v));
	            			}
	            		}
	        	} catch (Exception e) { ; }
		    	return response;
			case 6:
				final ObdResponse intakeTemperatureResponse = (ObdResponse) obj;
		    	
		    	try {
					final String payload = HexFrameParser.extractPayload(intakeTemperatureResponse.getRaw(), "01");

					if (payload != null) {				
	            			final Integer temp = HexFrameParser.readByte(payload, 29);

	            			if (temp != null) {
	            				// Offset of 40 allows readings below zero; byte 0 gives -40 and
	            				// 130 gives 90.
	            				response = String.valueOf(temp - 40);
	            			}
	            		}
	        	} catch (Exception e) { ; }
		    	return response;
			case 7:
				final ObdResponse coolantTemperatureResponse = (ObdResponse) obj;
	            
	            try {
					final String payload = HexFrameParser.extractPayload(coolantTemperatureResponse.getRaw(), "01");

					if (payload != null) {
	            			final Integer temp = HexFrameParser.readByte(payload, 28);

	            			if (temp != null) {
	            				response = String.valueOf(temp - 40);
	            			}
	            		}
	            	} catch (Exception e) { ; }
		    	return response;
			case 8:
		    	final ObdResponse fuelRailPressureIndicatedResponse = (ObdResponse) obj;
	            
	            try {
					final String payload = HexFrameParser.extractPayload(fuelRailPressureIndicatedResponse.getRaw(), "01");
					
					if (payload != null) {								
						final Integer pressH = HexFrameParser.readByte(payload, 32);

						if (pressH != null) {
							final Integer pressL = HexFrameParser.readByte(payload, 33);
	            		
							if (pressL != null) {
	            				// Two bytes scaled by 0.01 and shown to two decimals; 0x01 and
	            				// 0x2C give 3.00.
	            				final double v = (pressH * 256 + pressL) * 0.01;
	            				response = String.format("%.2f", Double.valueOf(v));
							}
		            	}
	            	}
	            } catch (Exception e) { ; }
		    	return response;
			case 9:
	         	final ObdResponse fuelTankLevelIndicatedResponse = (ObdResponse) obj;
	         
	         	try {
					final String payload = HexFrameParser.extractPayload(fuelTankLevelIndicatedResponse.getRaw(), "01");

					if (payload != null) {
		            			final Integer ftH = HexFrameParser.readByte(payload, 26);

		            			if (ftH != null) {
		            				final Integer ftL = HexFrameParser.readByte(payload, 27);

		            				if (ftL != null) {
		            					// Two bytes scaled by 0.005; 0x00 and 0xC8 give 1.00.
		            					final double v = (ftH * 256 + ftL) * 0.005;
		            					response = String.format("%.2f", Double.valueOf(v));
		            				}
		            			}
		            		}
		            	} catch (Exception e) { ; }
				return response;
			// Ids 10 to 15 repeat the formulas and byte offsets of ids 0 to 5 exactly, so a change
			// to one reading must be made in both places.
			case 10:
	     		final ObdResponse oxygenSensorVoltage1Response = (ObdResponse) obj;
	        
	        	try {
	 				final String payload = HexFrameParser.extractPayload(oxygenSensorVoltage1Response.getRaw(), "01");

	 				if (payload != null) {							
	 					final Integer voltH = HexFrameParser.readByte(payload, 22);

	 					if (voltH != null) {
	 						final Integer voltL = HexFrameParser.readByte(payload, 23);

	 						if (voltL != null) {						
	 					        final double v = (voltH * 256 + voltL) * 0.1;
	 					        response = String.format("%.1f", Double.valueOf(v));
	 						}
	 					}
	 				}
	 	        } catch (Exception e) { ; }
				return response;
			case 11:
				final ObdResponse engineRpm1Response = (ObdResponse) obj;
		                       	            
			    try {
			    	final String payload = HexFrameParser.extractPayload(engineRpm1Response.getRaw(), "01");

			    	if (payload != null) {
			    		final Integer rpmH = HexFrameParser.readByte(payload, 16);

			    		if (rpmH != null) {
			    			final Integer rpmL = HexFrameParser.readByte(payload, 17);

			    			if (rpmL != null) {
			    				response = String.valueOf(rpmH * 256 + rpmL);
			    			}
			            }
			    	 }
			    } catch (Exception e) { ; }
				return response;
			case 12:
				final ObdResponse vehicleSpeed1Response = (ObdResponse) obj;
			  
				try {
					final String payload = HexFrameParser.extractPayload(vehicleSpeed1Response.getRaw(), "01");

					if (payload != null) {
						final Integer speed = HexFrameParser.readByte(payload, 18);

						if (speed != null) {
		            				response = String.valueOf(speed.intValue());
		            			}
		            		}
		            	} catch (Exception e) { ; }
				return response;
			case 13:
				final ObdResponse throttlePosition1Response = (ObdResponse) obj;
				           
				try {
					final String payload = HexFrameParser.extractPayload(throttlePosition1Response.getRaw(), "01");

					if (payload != null) {
						final Integer throttlePositionPercent = HexFrameParser.readByte(payload, 20);

						if (throttlePositionPercent != null) {
		            				final double percent = throttlePositionPercent * 100.0 / 255.0;
		            				response = String.format("%.1f", Double.valueOf(percent));
		            			}
		            		}
		            	} catch (Exception e) { ; }
				return response;
			case 14:
				final ObdResponse fuelTrim1Response = (ObdResponse) obj;
		      
		        try {
					final String payload = HexFrameParser.extractPayload(fuelTrim1Response.getRaw(), "01");

					if (payload != null) {
		        			final Integer trim = HexFrameParser.readByte(payload, 24);

		        			if (trim != null) {
		        				final double v = (trim - 128) * 0.5;
		        				response = String.format("%.1f", Double.valueOf(v));
		        			}
		        		}
				 } catch (Exception e) { ; }
				return response;
			case 15:
				final ObdResponse controlModuleVoltage1Response = (ObdResponse) obj;
				 
				try {
					final String payload = HexFrameParser.extractPayload(controlModuleVoltage1Response.getRaw(), "01");

					if (payload != null) {
		        			final Integer voltageV = HexFrameParser.readByte(payload, 35);

		        			if (voltageV != null) {
		        				final double v = voltageV / 10.0;
		        				response = String.format("%.1f", Double.valueOf(v));
		        			}
		        		}
		    	} catch (Exception e) { ; }
				return response;
			case 16:
				// From here on the argument is never an ObdResponse; each id casts it to the type
				// its setup block expects, and a wrong type throws ClassCastException.
				final f3.e_2 p1 = (f3.e_2) obj;
				Intrinsics.checkNotNullParameter(p1, "$this$install");
				final e5.b_2 logger = l3.p_2.a;
				p1.m.g(t3.e_2.j, new f3.c_2(3, null, 1)); 
				
				final l3.o_2 mover = new l3.o_2(p1, null);
				final L3.e_2 h2 = p1.n;
				final L3.h_2 phase = u3.a_2.k;
				// Both handlers are registered on the same phase, in this order.
				h2.g(phase, mover);				
				h2.g(phase, new f3.c_2(3, null, 2));
				break;
			case 17:
				Intrinsics.checkNotNullParameter((j3.b_2) obj, "<this>");
				break;
			case 18:
				Intrinsics.checkNotNullParameter(obj, "<this>");
				break;
			case 19:
				final m3.b_2 bearerTokenPlugin = (m3.b_2) obj;
				Intrinsics.checkNotNullParameter(bearerTokenPlugin, "$this$createClientPlugin");
				final List bearerTokenList = S3.i.N0(((io.ktor.client.plugins.auth.b_2) bearerTokenPlugin.b).a);
		        bearerTokenPlugin.a.q.f(io.ktor.client.plugins.auth.h_2.d, bearerTokenList);
		        
		        final I3.b_2 bearerTokens = new I3.b_2();
		        
		        final g4.e_2 map = g4.q_2.a(Map.class);
		        
		        g4.u_2 bearerTokenInternalType = null;
	            try {
	            	// If building the map type fails for any reason, the type stays null and the
	            	// attribute key is created without it.
	            	final l4.f_2[] typeArgs = {W4.h_2.F(g4.q_2.c(n3.i.class)), W4.h_2.F(g4.q_2.c(int.class))};
	            	final g4.e_2 mapClass = g4.q_2.a(Map.class);
	            	final List typeArgList = Arrays.asList(typeArgs);
	            	final g4.u_2 baseType = g4.r_2.b(mapClass, typeArgList, false);
	            	// Keeps the flags already on the base type and adds bit 2.
	            	final int flags = baseType.c | 2;
	            	bearerTokenInternalType = new g4.u_2(baseType.a, baseType.b, flags);
	            } catch (Throwable th) { }
	        
	            final M3.a_2 typeAttr = new M3.a_2(map, bearerTokenInternalType);
	            final H3.a_2 registeredHandlersKey = new H3.a_2("ProviderVersionAttributeKey", typeAttr);
	            final io.ktor.client.plugins.auth.d_2 onRequest = new io.ktor.client.plugins.auth.d_2(bearerTokenList, bearerTokens, registeredHandlersKey, null);
	            bearerTokenPlugin.a(m3.f_2.j, onRequest);
	            
	            bearerTokenPlugin.a(m3.f_2.k, new io.ktor.client.plugins.auth.e_2(bearerTokenList, bearerTokens, registeredHandlersKey, null));
				break;
			case 20:
				final L4.q_2 useDefaultTransformers = (L4.q_2) obj;
				Intrinsics.checkNotNullParameter(useDefaultTransformers, "<this>");
				useDefaultTransformers.i = false;
				useDefaultTransformers.j = false;
				useDefaultTransformers.f = true;
				break;
			case 21:
				Intrinsics.checkNotNullParameter((L4.r_2) obj, "it");
				break;
			case 22:
				Intrinsics.checkNotNullParameter((f3.f_2) obj, "<this>");
				break;
			case 23:
				final m3.b_2 dropPlugin = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(dropPlugin, "$this$createClientPlugin");
		        dropPlugin.a(l3.a_2.k, new l3.c_2(3, null));
		        dropPlugin.a(l3.a_2.j, new l3.d_2(2, null));
				break;
			case 24:
				final m3.b_2 rawSend = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(rawSend, "$this$createClientPlugin");
                rawSend.a.p.g(u3.a_2.g, new f3.b_2(3, null));
				break;
			case 25:
				final m3.b_2 saveBodyPlugin = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(saveBodyPlugin, "$this$createClientPlugin");
				((l3.p0_2) saveBodyPlugin.b).getClass();
	            // Only logs a message; this id installs no hooks.
	            l3.r_2.a().e("The SaveBodyPlugin plugin is deprecated and can be safely removed. Request bodies are now saved in memory by default for all non-streaming responses.");
				break;
			case 26:
				final m3.b_2 responseValidator = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(responseValidator, "$this$createClientPlugin");
                final l3.s_2 config7 = (l3.s_2) responseValidator.b;
                // Both lists are taken from the config here, so later changes to the config have
                // no effect on the installed handlers.
                List v = S3.i.H0(config7.a);
                List s = S3.i.H0(config7.b);
                boolean allowzero = config7.c;
                responseValidator.a(m3.f_2.l, new l3.v_2(allowzero, null));
                responseValidator.a(m3.f_2.k, new l3.w_2(v, null, 0));
                responseValidator.a(l3.a_2.n, new l3.x_2(s, null, 0));
                responseValidator.a(l3.a_2.l, new l3.x_2(s, null, 1));
				break;
			case 27:
				final m3.b_2 charset7 = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(charset7, "$this$createClientPlugin");
                final l3.E_2 config = (l3.E_2) charset7.b;
                final LinkedHashMap charsetQualities = config.b;
                Intrinsics.checkNotNullParameter(charsetQualities, "<this>");
                // Turn the charset-to-quality map into a list of pairs
                List qualityPairs = CollectionsKt.emptyList();
                // An empty map leaves qualityPairs as CollectionsKt.emptyList(); a single entry takes a one-element
                // path that does not allocate an ArrayList.
                if (charsetQualities.size() != 0) {
                    final Iterator entries = charsetQualities.entrySet().iterator();
                    if (entries.hasNext()) {
                        final Map.Entry first = (Map.Entry) entries.next();
                        if (!entries.hasNext()) {
                            qualityPairs = a.a_2.B(new Pair(first.getKey(), first.getValue()));
                        } else {
                            final ArrayList pairs = new ArrayList<>(charsetQualities.size());
                            pairs.add(new Pair(first.getKey(), first.getValue()));
                            do {
                                final Map.Entry next = (Map.Entry) entries.next();
                                pairs.add(new Pair(next.getKey(), next.getValue()));
                            } while (entries.hasNext());
                            qualityPairs = pairs;
                        }
                    }
                }
                // Charsets that have a quality and those without one are sorted separately, with
                // different comparators.
                final List charQuality = S3.i.I0(qualityPairs, new l3.I_2(1));
                final Iterable supported = config.a;
                final ArrayList withoutQuality = new ArrayList<>();
                for (Object candidate : supported) {
                    // Charsets listed in the quality map are left out here so that no name appears
                    // twice in the header.
                    if (!config.b.containsKey((Charset) candidate)) {
                        withoutQuality.add(candidate);
                    }
                }
                final List charNoQuality = S3.i.I0(withoutQuality, new l3.I_2(0));
                StringBuilder value = new StringBuilder();
        
                // Charsets without a quality come first, separated by commas.
                for (final Charset charset1 : (List<Charset>) charNoQuality) {
                    if (value.length() > 0) {
                        value.append(",");
                    }
                    
                    value.append(d5.b_2.s(charset1));
                }
                
                for (final Pair charset2 : (List<Pair>) charQuality) {
                    final Charset charset = (Charset) charset2.i;
                    final float quality = ((Number) charset2.j).floatValue();
                    
                    if (value.length() > 0) {
                        value.append(",");
                    }
                    
                    // A quality outside 0 to 1 throws instead of being written. Inside the range
                    // it is rounded to two decimals, so 0.8 becomes ";q=0.8" and 0.333 becomes
                    // ";q=0.33".
                    if (0.0 <= quality && quality <= 1.0) {
                        final float percent = 100 * quality;
                        if (Float.isNaN(percent)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        final double rounded = Math.round(percent) / 100.0;
                        value.append(d5.b_2.s(charset) + ";q=" + rounded);
                    } else {
                    	 throw new IllegalStateException("Check failed.");
                    }        
                }
                
                // If neither list produced an entry, the header falls back to config.c alone.
                if (value.length() == 0) {
                    value.append(d5.b_2.s(config.c));
                }
                
                final String charsetHeaderValue = value.toString();
                // The default charset is picked in this order: the first charset without a
                // quality, then the first charset with a quality, then Charsets.UTF_8.
                Charset defaultCharset = (Charset) S3.i.s0(charNoQuality);
                
                if (defaultCharset == null) {
                    final Pair firstPair = (Pair) S3.i.s0(charQuality);
                    
                    if (firstPair != null) {
                        defaultCharset = (Charset) firstPair.i;
                    } else {
                        defaultCharset = null;
                    }
                    
                    if (defaultCharset == null) {
                        defaultCharset = Charsets.UTF_8;
                    }
                }
                
                charset7.a(l3.a_2.m, new l3.G_2(charsetHeaderValue, defaultCharset, null));
                final l3.H_2 hookHandler = new l3.H_2(config.c, null);
                charset7.a(m3.f_2.n, hookHandler);
				break;
			case 28:
				final m3.b_2 loggingPlugin = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(loggingPlugin, "$this$createClientPlugin");
		        ((l3.K_2) loggingPlugin.b).getClass();
                loggingPlugin.a(m3.f_2.k, new f3.b_2(loggingPlugin, null, 3));
				break;
			default:
				final m3.b_2 defaultRequest = (m3.b_2) obj;
		    	
				Intrinsics.checkNotNullParameter(defaultRequest, "$this$createClientPlugin");
                defaultRequest.a(l3.a_2.o, new l3.w_2(defaultRequest, null, 1));
				break; 
		}
		
		return result;
	}
 }
