/*
 * Turns a raw OBD reply into a display string, with formatterId, fixed at construction, choosing
 * one decoding. Each numbered case casts the argument to ObdResponse, extracts the "01" payload
 * from its raw text, and reads one or two bytes by index through HexFrameParser. It then scales
 * them and formats the number. Any null from the parser, or any exception inside the try, leaves
 * the default "N/A" in place. Cases 10 to 15 repeat the indices and arithmetic of cases 0 to 5.
 */
package app.obd3;

import obd.ObdResponse;
import parser.HexFrameParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object whose behaviour is chosen by formatterId. Ids 0 to 15 take an ObdResponse
 * and return a display string; all other ids return the shared Unit.INSTANCE.
 */
public final class ObdFormatter implements Function1 {

    /**
     * Fixed for the life of the object, so each instance always runs the same branch of invoke.
     */
    public final int formatterId;

    public ObdFormatter(int formatterId) {
		this.formatterId = formatterId;
	}
    
    @Override
    public final Object invoke(Object obj) {
		// Returned only from the default branch; numbered cases return response directly.
		Unit result = Unit.INSTANCE;
		// Fallback text returned whenever the payload or a byte cannot be read, or decoding
		// throws.
		String response = "N/A";
		
		switch (formatterId) {
			case 0:
		    	// The cast sits before the try, so an argument that is not an ObdResponse throws
		    	// ClassCastException out of invoke instead of giving "N/A".
		    	final ObdResponse oxygenSensorVoltageResponse = (ObdResponse) obj;
		        
		    	try {
					final String payload = HexFrameParser.extractPayload(oxygenSensorVoltageResponse.getRaw(), "01");
					
					// A null payload skips every read and keeps "N/A".
					if (payload != null) {								
						final Integer voltH = HexFrameParser.readByte(payload, 22);
						// The low byte is read only after the high byte succeeds; if either is
						// null, nothing is computed.
						if (voltH != null) {
							final Integer voltL = HexFrameParser.readByte(payload, 23);
							
							if (voltL != null) {						
						        // The two bytes form a 16-bit value scaled by 0.1: high 0 and low
						        // 200 give (0*256+200)*0.1 = 20.0.
						        final double v = (voltH * 256 + voltL) * 0.1;
						        // String.format uses the default locale, so the decimal separator
						        // can be a comma, as in 20,0.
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
	            					// Unscaled 16-bit value: high 26 and low 248 give 26*256+248 =
	            					// 6904.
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
							// The single byte is shown unscaled, so 88 shows as 88.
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
		            				// Maps a byte onto 0 to 100: 128 gives 12800/255 = 50.196...,
		            				// formatted as 50.2, and 255 gives 100.0.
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
	            				// Signed around 128 in steps of 0.5: 0 gives -64.0, 128 gives 0.0,
	            				// and 255 gives 63.5.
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
	            				// One byte in tenths: 125 gives 12.5.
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
	            				// The result is 40 below the byte: 0 gives -40 and 255 gives 215.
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
	            				// Same offset of 40 as case 6, applied to the byte at index 28
	            				// instead of 29.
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
	            				// Two decimals: high 1 and low 44 give (256+44)*0.01 = 3.00.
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
		            					// Steps of 0.005: high 1 and low 144 give (256+144)*0.005
		            					// = 2.00.
		            					final double v = (ftH * 256 + ftL) * 0.005;
		            					response = String.format("%.2f", Double.valueOf(v));
		            				}
		            			}
		            		}
		            	} catch (Exception e) { ; }
				return response;
			case 10:
	     		final ObdResponse oxygenSensorVoltage1Response = (ObdResponse) obj;
	        
	        	try {
	 				final String payload = HexFrameParser.extractPayload(oxygenSensorVoltage1Response.getRaw(), "01");

	 				if (payload != null) {							
	 					// Same indices and scaling as case 0, so ids 0 and 10 produce identical
	 					// strings for the same response.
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
			    		// Identical to case 1: the same two indices and no scaling.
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
						// Identical to case 2: one byte shown as is.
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
		            				// Same formula as case 3, so 255 still gives 100.0.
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
		        				// Same formula as case 4: 0 gives -64.0.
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
		        				// Same as case 5: 125 gives 12.5.
		        				final double v = voltageV / 10.0;
		        				response = String.format("%.1f", Double.valueOf(v));
		        			}
		        		}
		    	} catch (Exception e) { ; }
				return response;
			default:
				// Ids above 15 were Ktor client plugin set-up lambdas that R8 merged into this class;
				// the Ktor library holds them and nothing in the app builds them.
				break;
		}
		
		// The argument is never read on this path, so any value, even null, is accepted.
		return result;
	}
 }
