/*
 * Describes thirty diagnostic requests, numbered 0 to 29, in one class. The int variant is fixed
 * at construction and selects every answer. The constructor picks the response converter once and
 * stores it in pid. Each getter overridden from AtCommandRequest then switches on the same variant
 * to return the unit, mode, pid string, display name and key. Nothing changes after construction,
 * so the getters can be called in any order and any number of times. Adding an entry means adding
 * a matching case to the constructor and to every getter.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

  // PID definitions for Nissan, Opel Corsa-e and Peugeot/Citroen; the variant picks the entry.
  public final class OpelPeugeotPidTable extends AtCommandRequest
  {
    /**
     * Entry number chosen by the caller; values outside 0..29 fall into the default branch of each
     * switch.
     */
    public final int variant;
    /**
     * Converter built once in the constructor and handed out by getConverter; typed as Kotlin's
     * Function1 so it can hold either an ObdCommandHandler or a PeugeotResponseParser.
     */
    public final Function1 pid;


    /**
     * Maps the variant to a converter by fixed offsets: 1..7 build ObdCommandHandler(14..20),
     * 8..15 build ObdCommandHandler(22..29), 16..22 build PeugeotResponseParser(0..6) and 23..29
     * build PeugeotResponseParser(8..14). For example, new OpelPeugeotPidTable(3) stores
     * ObdCommandHandler(16) and later reports unit "%", mode "22" and pid "D410".
     */
    public OpelPeugeotPidTable(int i)
    {
      variant = i;
      switch(i)
      {                    
        case 1:
          pid = new ObdCommandHandler(14); break;
        case 2:
          pid = new ObdCommandHandler(15); break;            
        case 3:
          pid = new ObdCommandHandler(16); break;                                    
        case 4:
          pid = new ObdCommandHandler(17); break; 
        case 5:
          pid = new ObdCommandHandler(18); break;            
        case 6:
          pid = new ObdCommandHandler(19); break;                
        case 7:
          pid = new ObdCommandHandler(20); break;                   
        case 8:
          // The handler argument jumps from 20 to 22 here, so from this case on it is the variant
          // plus 14 rather than plus 13 (8 gives 22, 15 gives 29).
          pid = new ObdCommandHandler(22); break;
        case 9:
          pid = new ObdCommandHandler(23); break;
        case 10:
          pid = new ObdCommandHandler(24); break;
        case 11:
          pid = new ObdCommandHandler(25); break;
        case 12:
          pid = new ObdCommandHandler(26); break;
        case 13:
          pid = new ObdCommandHandler(27); break;
        case 14:
          pid = new ObdCommandHandler(28); break;            
        case 15:
          pid = new ObdCommandHandler(29); break;                
        case 16:
          // Variants 16..22 switch to PeugeotResponseParser, with the variant minus 16 as
          // argument.
          pid = new PeugeotResponseParser(0); break;                   
        case 17:
          pid = new PeugeotResponseParser(1); break;
        case 18:
          pid = new PeugeotResponseParser(2); break;
        case 19:
          pid = new PeugeotResponseParser(3); break;
        case 20:
          pid = new PeugeotResponseParser(4); break;
        case 21:
          pid = new PeugeotResponseParser(5); break;
        case 22:
          pid = new PeugeotResponseParser(6); break;            
        case 23:
          // Argument 7 is skipped, so from here the parser argument is the variant minus 15 (23
          // gives 8, 29 gives 14); Peugeot407InitPid is the class that builds
          // PeugeotResponseParser(7).
          pid = new PeugeotResponseParser(8); break;  
        case 24:
          pid = new PeugeotResponseParser(9); break;
        case 25:
          pid = new PeugeotResponseParser(10); break;
        case 26:
          pid = new PeugeotResponseParser(11); break;
        case 27:
          pid = new PeugeotResponseParser(12); break;            
        case 28:
          pid = new PeugeotResponseParser(13); break;                
        case 29:
          pid = new PeugeotResponseParser(14); break;
        // Variant 0 lands here, as do negatives and anything above 29, and gets
        // ObdCommandHandler(13); for 0 that continues the variant-plus-13 pattern of cases 1..7.
        default:
          pid = new ObdCommandHandler(13);
      }    
    }

    	/**
    	 * Returns the unit label; an empty string means no unit. The cases are not in numeric
    	 * order, since 6 and 7 sit at the end. Variant 29 has no case and gets the default "km",
    	 * which fits its odometer label in getName.
    	 */
    	@Override
    	public final String getUnit()
      {
        switch(variant)
        { 
          case 0:
            return ""; 
          case 1:
            return "°C"; 
          case 2: 
            return "kWh"; 
          
          case 3:
            return "%"; 
          case 4:
            return "%"; 
          case 5: 
            return "V"; 
          
          // Variants 8 through 23 all return an empty string, as does 0, so only 1..7 and 24..29
          // carry a unit.
          case 8:
            return ""; 
          case 9:
            return ""; 
          case 10: 
            return ""; 
          
          case 11:
            return ""; 
          case 12:
            return ""; 
          case 13: 
            return ""; 
          
          case 14:
            return ""; 
          case 15:
            return ""; 
          case 16: 
            return ""; 
          
          case 17:
            return ""; 
          case 18:
            return ""; 
          case 19: 
            return ""; 
          
          case 20:
            return ""; 
          case 21:
            return ""; 
          case 22:
            return ""; 
          case 23: 
            return ""; 
          case 24: 
            // Worked example: variant 24 reports "Nm" with mode "22" and pid "0403", while 25 and
            // 26 both report "RPM" under mode "21" and differ only in pid, "0105" against "0106".
            return "Nm"; 
          case 25: 
            return "RPM"; 
          case 26: 
            return "RPM"; 
            
          case 27: 
            return "bar"; 
          case 28: 
            return "%"; 
          case 6: 
            return "km"; 
          case 7: 
            return "km/h"; 
          default:
            return "km";
        }
      }

    /**
     * Returns the same pid instance on every call, cast to the class the constructor chose for the
     * variant. That is ObdCommandHandler for 0..15 and PeugeotResponseParser for 16..29. Variants
     * 26, 27 and 29 have no case and reach the PeugeotResponseParser cast through the default.
     */
    @Override
    public final Function1 getConverter() 
      {
        switch(variant)
        { 

          case 0:
            return ((ObdCommandHandler) pid);
          case 1:
            return ((ObdCommandHandler) pid);
          case 2:
            return ((ObdCommandHandler) pid);
          case 8:
            return ((ObdCommandHandler) pid);
          case 9:
            return ((ObdCommandHandler) pid);
          case 10:
            return ((ObdCommandHandler) pid);
          case 11:
            return ((ObdCommandHandler) pid);
          case 12:
            return ((ObdCommandHandler) pid);
          case 13:
            return ((ObdCommandHandler) pid);
          case 16:
            return ((PeugeotResponseParser) pid);
          case 17:
            return ((PeugeotResponseParser) pid);
          case 18:
            return ((PeugeotResponseParser) pid);
          case 19:
            return ((PeugeotResponseParser) pid);
          case 20:
            return ((PeugeotResponseParser) pid);
          case 21:
            return ((PeugeotResponseParser) pid);
          case 22:
            return ((PeugeotResponseParser) pid);
          case 23:
            return ((PeugeotResponseParser) pid);
          case 24:
            return ((PeugeotResponseParser) pid);
          case 25:
            return ((PeugeotResponseParser) pid);

          case 3:
            return ((ObdCommandHandler) pid);
          case 4:
            return ((ObdCommandHandler) pid);
          case 5:
            return ((ObdCommandHandler) pid);
          case 6:
            return ((ObdCommandHandler) pid);
          case 7:
            return ((ObdCommandHandler) pid);
          case 14:
            return ((ObdCommandHandler) pid);
          case 15:
            return ((ObdCommandHandler) pid);
          case 28:
            return ((PeugeotResponseParser) pid);
            
          default:
            return ((PeugeotResponseParser) pid);
        }
      }
      
    /**
     * Returns "22" for variants 0..7, 23 and 24, and "21" for every other value, including 8..22
     * and 25..29.
     */
    @Override
    public final String getMode()
      {
        switch(variant)
        { 
          case 0:
            return "22";
          case 1:
            return "22";
          case 2:
            return "22";
          case 3:
            return "22";
          case 4:
            return "22";     
          case 5:
            return "22";   
          case 23:
            return "22";
          case 24:
            return "22";
          case 6:
            return "22";  
          case 7:
            return "22"; 
          default:
            return "21";

        }
      }  
      
    /**
     * Display label for the variant. Variant 29, like any value outside 0..28, receives the
     * default label, so it needs no case of its own.
     */
    @Override
    public final String getName()
      {
        switch(variant)
        { 
          case 0:
            return "Nissan Sport Mode";
          case 1:
            return "Nissan Transmission Oil Temperature";
          case 2:
            return "Opel Corsa-e HV Battery Energy (OBDb D865)";
          case 3:
            return "Opel Corsa-e HV Battery SOC (OBDb D410)";
          case 4:
            return "Opel Corsa-e HV Battery SOH (OBDb D860)";
          case 5:
            return "Opel Corsa-e HV Battery Voltage (OBDb D815)";
          case 6:
            return "Opel Corsa-e Odometer (OBDb D49C)";
          case 7:
            return "Opel Corsa-e Vehicle Speed (OBDb D402)";
          case 23:
            return "Peugeot Battery Voltage";
          case 24:
            return "Peugeot Theoretical Engine Torque";
          case 25:
            return "Peugeot Gearbox Input Speed";
          case 8:
            return "Peugeot 206 AL4 C3 Block";
          case 9:
            return "Peugeot 206 AL4 C4 Block";
          case 10:
            return "Peugeot 206 AL4 C5 Block";
          case 11:
            return "Peugeot 206 AL4 C6 Block";
          case 12:
            return "Peugeot 206 AL4 CB Block";
          case 13:
            return "Peugeot 307 ME744 C08001 Block";
          case 14:
            return "Peugeot 307 ME744 C18001 Block";
          case 15:
            return "Peugeot 307 ME744 C28001 Block";
          case 16:
            return "Peugeot 307 ME744 C38001 Block";
          case 17:
            return "Peugeot 307 ME744 C48001 Block";
          case 18:
            return "Peugeot 307 ME744 C58001 Block";
          case 19:
            return "Peugeot 308 SL4 C3 Block";
          case 20:
            return "Peugeot 308 SL4 C4 Block";
          case 21:
            return "Peugeot 308 SL4 C5 Block";
          case 22:
            return "Peugeot 308 SL4 C8 Block";
          case 26:
            return "Peugeot Gearbox Output Speed";
          case 27:
            return "Peugeot Guide Pressure";
          case 28:
            return "Peugeot Modulating Solenoid Valve";   
          default:
            return "Peugeot/Citroen Total Odometer";
        }
      }

    /**
     * Identifier paired with the string from getMode. Some identifiers repeat: 8 and 19 both
     * return "C3", 9 and 20 "C4", 10 and 21 "C5". So the pid alone does not tell entries apart.
     * The default "80" with mode "21" is the same pair that Peugeot407InitPid requests.
     */
    @Override
    public final String getPid()
      {
        switch(variant)
        { 
          case 0:
            return "1130";
          case 1:
            return "1191";
          case 2:
            return "D865";
          case 3:
            return "D410";
          case 4:
            return "D860";
          case 5:
            return "D815";
          case 6:
            return "D49C";
          case 7:
            return "D402";
          case 23:
            return "040C";
          case 24:
            return "0403";
          case 25:
            return "0105";
          case 8:
            return "C3";
          case 9:
            return "C4";
          case 10:
            return "C5";
          case 11:
            return "C6";
          case 12:
            return "CB";
          case 13:
            return "C08001";
          case 14:
            return "C18001";
          case 15:
            return "C28001";
          case 16:
            return "C38001";
          case 17:
            return "C48001";
          case 18:
            return "C58001";
          case 19:
            return "C3";
          case 20:
            return "C4";
          case 21:
            return "C5";
          case 22:
            return "C8";
          case 26:
            return "0106";
          case 27:
            return "0100";
          case 28:
            return "0103";
          default:
            return "80";
            
        }
      }   
      
    /**
     * Each of the 29 cases and the default returns a distinct key. Keys therefore separate entries
     * such as 8 and 19 that share the pid "C3". Variant 29 and any out-of-range value share the
     * default key.
     */
    @Override
    public final String getKey()
      {
        switch(variant)
        { 
          case 0:
            return "NISSAN_SPORT_MODE";
          case 1:
            return "NISSAN_TRANS_TEMP";
          case 2:
            return "OPEL_HV_KWH";
          case 3:
            return "OPEL_HV_SOC";
          case 4:
            return "OPEL_HV_SOH";
          case 5:
            return "OPEL_HV_V";
          case 6:
            return "OPEL_ODO";
          case 7:
            return "OPEL_VSS";
          case 23:
            return "PEUGEOT_BATTERY_VOLTAGE";
          case 24:
            return "PEUGEOT_ENGINE_TORQUE";
          case 25:
            return "PEUGEOT_GEARBOX_INPUT";
          case 8:
            return "PEUGEOT_206_AL4_C3";
          case 9:
            return "PEUGEOT_206_AL4_C4";
          case 10:
            return "PEUGEOT_206_AL4_C5";
          case 11:
            return "PEUGEOT_206_AL4_C6";
          case 12:
            return "PEUGEOT_206_AL4_CB";
          case 13:
            return "PEUGEOT_307_ME744_C08001";
          case 14:
            return "PEUGEOT_307_ME744_C18001";
          case 15:
            return "PEUGEOT_307_ME744_C28001";
          case 16:
            return "PEUGEOT_307_ME744_C38001";
          case 17:
            return "PEUGEOT_307_ME744_C48001";
          case 18:
            return "PEUGEOT_307_ME744_C58001";
          case 19:
            return "PEUGEOT_308_SL4_C3";
          case 20:
            return "PEUGEOT_308_SL4_C4";
          case 21:
            return "PEUGEOT_308_SL4_C5";
          case 22:
            return "PEUGEOT_308_SL4_C8";
          case 26:
            return "PEUGEOT_GEARBOX_OUTPUT";
          case 27:
            return "PEUGEOT_GUIDE_PRESSURE";
          case 28:
            return "PEUGEOT_MODULATING_SOLENOID";  
          default:
            return "PEUGEOT_ODOMETER";
        }
      }   

  }
