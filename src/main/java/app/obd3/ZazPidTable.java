/*
 * Describes twenty-five diagnostic entries, numbered 0 to 24, in one class. The int variant is
 * fixed at construction and drives every answer. The constructor stores a converter in pid, and
 * each overridden getter switches on the same variant for unit, name and key. Mode and pid are
 * "21" and "01" for every entry, so entries differ only in converter, unit, name and key. Nothing
 * changes after construction, and each switch must gain a case whenever an entry is added.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

// PID definitions for the Yanvar 7.2 and Mikas 10.3 / 7.6 ECUs; the variant picks the entry.
public final class ZazPidTable extends AtCommandRequest
  {
    /**
     * Entry number; values outside 0..24 take the default branch of each switch.
     */
    public final int variant;
    /**
     * Converter chosen in the constructor; typed as Function1 so it can hold either a
     * PidValueFormatter or an ObdFormatter.
     */
    public final Function1 pid;
    
    /**
     * Variants 0..8 build PidValueFormatter with the variant plus 21 (0 gives 21, 8 gives 29).
     * Variants 9..24 build ObdFormatter with the variant minus 9 (9 gives 0, 24 gives 15).
     */
    public ZazPidTable(int i)
    {
      variant = i;
      switch(i)
      { 
        case 0:
          pid = new PidValueFormatter(21);break;
        case 1: 
         pid = new PidValueFormatter(22);break;
        case 2:
          pid = new PidValueFormatter(23);break;
        case 3:  
         pid = new PidValueFormatter(24);break;
        case 4:
          pid = new PidValueFormatter(25);break;        
        // The second name group in getName starts at variant 5, but the converter class stays
        // PidValueFormatter until variant 8. Class boundaries and name groups therefore do not
        // line up.
        case 5:
          pid = new PidValueFormatter(26);break;
        case 6:
          pid = new PidValueFormatter(27);break;      
        case 7:
          pid = new PidValueFormatter(28);break;
        case 8:
          pid = new PidValueFormatter(29);break;    
        case 9:
          // From here on the converter class is ObdFormatter, and its argument restarts at 0.
          pid = new ObdFormatter(0);break;
        case 10:
          pid = new ObdFormatter(1);break;        
        case 11:
          pid = new ObdFormatter(2);break;
        case 12:
          // Variant 12 traced through: converter ObdFormatter(3), unit "%", mode "21", pid "01".
          pid = new ObdFormatter(3);break;      
        case 13:
          pid = new ObdFormatter(4);break;
        case 14:
          pid = new ObdFormatter(5);break;
        case 15:
          pid = new ObdFormatter(6);break;  
        case 16:
          pid = new ObdFormatter(7);break;
        case 17:
          pid = new ObdFormatter(8);break;        
        case 18:
          pid = new ObdFormatter(9);break;
        case 19:
          pid = new ObdFormatter(10);break;      
        case 20:
          pid = new ObdFormatter(11);break;
        case 21:
          pid = new ObdFormatter(12);break;
        case 22:
          pid = new ObdFormatter(13);break;
        case 23:
          pid = new ObdFormatter(14);break;
        case 24:
          pid = new ObdFormatter(15);break;
        default:
          // Any variant outside 0..24 gets the same formatter as variant 0.
          pid = new PidValueFormatter(21);break;
      }
    }

    /**
     * Units repeat with a period of ten, following the order of readings in getName: 0, 10 and 20
     * give "об/мин", and 4, 14 and 24 give "В". Variant 24 has no case and reaches "В" through the
     * default, as does any out-of-range value.
     */
    @Override
    public final String getUnit()
      {
      
        switch(variant)
        { 
          case 0:
            return "об/мин";
          case 1: 
            return "км/ч";
          case 2:
            return "%";
          case 3:  
            return "°";
          case 4:
            return "В";        
          case 5:
            return "°C";
          // Variants 5 and 6 share "°C", as do 15 and 16, so the unit alone cannot separate them;
          // their names and keys differ.
          case 6:
            return "°C";      
          case 7:
            return "л/ч";
          case 8:
            return "мс";    
          case 9:
            return "кг/ч";
          case 10:
            return "об/мин";        
          case 11:
            return "км/ч";
          case 12:
            return "%";      
          case 13:
            return "°";
          case 14:
            return "В";
          case 15:
            return "°C";  
          case 16:
            return "°C";
          case 17:
            return "л/ч";        
          case 18:
            return "мс";
          case 19:
            return "кг/ч";      
          case 20:
            return "об/мин";
          case 21:
            return "км/ч";
          case 22:
            return "%";
          case 23:
            return "°";
          default:
            return "В";

        }
      }
    

    /**
     * Returns pid cast to the class the constructor chose: PidValueFormatter for 0..8 and the
     * default, ObdFormatter for 9..24. Both switches use the same ranges and the same default
     * class, so the cast matches the stored object for every variant.
     */
    @Override
    public final Function1 getConverter() 
      {
      
        switch(variant)
        { 
          case 0:
            return ((PidValueFormatter) pid);
          case 1: 
            return ((PidValueFormatter) pid);
          case 2:
            return ((PidValueFormatter) pid);
          case 3:  
            return ((PidValueFormatter) pid);
          case 4:
            return ((PidValueFormatter) pid);        
          case 5:
            return ((PidValueFormatter) pid);
          case 6:
            return ((PidValueFormatter) pid);      
          case 7:
            return ((PidValueFormatter) pid);
          case 8:
            return ((PidValueFormatter) pid);    
          case 9:
            return ((ObdFormatter) pid);
          case 10:
            return ((ObdFormatter) pid);        
          case 11:
            return ((ObdFormatter) pid);
          case 12:
            return ((ObdFormatter) pid);      
          case 13:
            return ((ObdFormatter) pid);
          case 14:
            return ((ObdFormatter) pid);
          case 15:
            return ((ObdFormatter) pid);  
          case 16:
            return ((ObdFormatter) pid);
          case 17:
            return ((ObdFormatter) pid);        
          case 18:
            return ((ObdFormatter) pid);
          case 19:
            return ((ObdFormatter) pid);      
          case 20:
            return ((ObdFormatter) pid);
          case 21:
            return ((ObdFormatter) pid);
          case 22:
            return ((ObdFormatter) pid);
          case 23:
            return ((ObdFormatter) pid);
          case 24:
            return ((ObdFormatter) pid);
          default:
            return ((PidValueFormatter) pid);

        }
      }
      
    /**
     * Every case, the default included, returns "21", so the mode never depends on the variant.
     */
    @Override
    public final String getMode()
      {
      
        switch(variant)
        { 
          case 0:
            return "21";
          case 1: 
            return "21";
          case 2:
            return "21";
          case 3:  
            return "21";
          case 4:
            return "21";        
          case 5:
            return "21";
          case 6:
            return "21";      
          case 7:
            return "21";
          case 8:
            return "21";    
          case 9:
            return "21";
          case 10:
            return "21";        
          case 11:
            return "21";
          case 12:
            return "21";      
          case 13:
            return "21";
          case 14:
            return "21";
          case 15:
            return "21";  
          case 16:
            return "21";
          case 17:
            return "21";        
          case 18:
            return "21";
          case 19:
            return "21";      
          case 20:
            return "21";
          case 21:
            return "21";
          case 22:
            return "21";
          case 23:
            return "21";
          case 24:
            return "21";
          default:
            return "21";

        }
      }  
      
    /**
     * Labels come in three groups. 0..4 cover five readings of the first ECU, while 5..14 and
     * 15..24 each cover the same ten readings in the same order. The default repeats the label of
     * variant 24.
     */
    @Override
    public final String getName()
      {
      
        switch(variant)
        { 
          case 0:
            return "Январь 7.2 Обороты двигателя";
          case 1: 
            return "Январь 7.2 Скорость";
          case 2:
            return "Январь 7.2 Положение ДЗ";
          case 3:  
            return "Январь 7.2 УОЗ";
          case 4:
            return "Январь 7.2 Напряжение бортсети";        
          case 5:
            return "Микас 10.3 Температура воздуха";
          case 6:
            return "Микас 10.3 Температура ОЖ";      
          case 7:
            return "Микас 10.3 Расход топлива";
          case 8:
            return "Микас 10.3 Длительность впрыска";    
          case 9:
            return "Микас 10.3 Расход воздуха";
          case 10:
            return "Микас 10.3 Обороты двигателя";        
          case 11:
            return "Микас 10.3 Скорость";
          case 12:
            return "Микас 10.3 Положение ДЗ";      
          case 13:
            return "Микас 10.3 УОЗ";
          case 14:
            return "Микас 10.3 Напряжение бортсети";
          case 15:
            return "Микас 7.6 Температура воздуха";  
          case 16:
            return "Микас 7.6 Температура ОЖ";
          case 17:
            return "Микас 7.6 Расход топлива";        
          case 18:
            return "Микас 7.6 Длительность впрыска";
          case 19:
            return "Микас 7.6 Расход воздуха";      
          case 20:
            return "Микас 7.6 Обороты двигателя";
          case 21:
            return "Микас 7.6 Скорость";
          case 22:
            return "Микас 7.6 Положение ДЗ";
          case 23:
            return "Микас 7.6 УОЗ";
          case 24:
            return "Микас 7.6 Напряжение бортсети";
          default:
            return "Микас 7.6 Напряжение бортсети";

        }
      }   
      
    /**
     * Returns "01" for every variant, the default included. With the mode fixed at "21" too, all
     * entries share one request pair and are told apart by key.
     */
    @Override
    public final String getPid()
      {
      
        switch(variant)
        { 
          case 0:
            return "01";
          case 1: 
            return "01";
          case 2:
            return "01";
          case 3:  
            return "01";
          case 4:
            return "01";        
          case 5:
            return "01";
          case 6:
            return "01";      
          case 7:
            return "01";
          case 8:
            return "01";    
          case 9:
            return "01";
          case 10:
            return "01";        
          case 11:
            return "01";
          case 12:
            return "01";      
          case 13:
            return "01";
          case 14:
            return "01";
          case 15:
            return "01";  
          case 16:
            return "01";
          case 17:
            return "01";        
          case 18:
            return "01";
          case 19:
            return "01";      
          case 20:
            return "01";
          case 21:
            return "01";
          case 22:
            return "01";
          case 23:
            return "01";
          case 24:
            return "01";
          default:
            return "01";

        }
      }   
      
    /**
     * Each of the 25 cases returns a distinct key, and the default repeats the key of variant 24.
     */
    @Override
    public final String getKey()
      {
      
        switch(variant)
        { 
          case 0:
            return "YANVAR72_RPM";
          case 1: 
            return "YANVAR72_SPEED";
          case 2:
            return "YANVAR72_THROTTLE";
          case 3:  
            return "YANVAR72_UOZ";
          case 4:
            return "YANVAR72_VOLT";        
          case 5:
            return "ZAZ_MIKAS103_IAT";
          case 6:
            return "ZAZ_MIKAS103_ECT";      
          case 7:
            return "ZAZ_MIKAS103_FUEL_RATE";
          case 8:
            return "ZAZ_MIKAS103_INJ";    
          case 9:
            return "ZAZ_MIKAS103_MAF";
          case 10:
            return "ZAZ_MIKAS103_RPM";        
          case 11:
            return "ZAZ_MIKAS103_SPEED";
          case 12:
            return "ZAZ_MIKAS103_THROTTLE";      
          case 13:
            return "ZAZ_MIKAS103_UOZ";
          case 14:
            return "ZAZ_MIKAS103_VOLT";
          case 15:
            return "ZAZ_MIKAS76_IAT";  
          case 16:
            return "ZAZ_MIKAS76_ECT";
          case 17:
            return "ZAZ_MIKAS76_FUEL_RATE";        
          case 18:
            return "ZAZ_MIKAS76_INJ";
          case 19:
            return "ZAZ_MIKAS76_MAF";      
          case 20:
            return "ZAZ_MIKAS76_RPM";
          case 21:
            return "ZAZ_MIKAS76_SPEED";
          case 22:
            return "ZAZ_MIKAS76_THROTTLE";
          case 23:
            return "ZAZ_MIKAS76_UOZ";
          case 24:
            return "ZAZ_MIKAS76_VOLT";
          default:
            return "ZAZ_MIKAS76_VOLT";

        }
      }   
      
  }
