/*
 * Describes thirty OBD-style readings in one class, picking one by the index given at
 * construction. Each getter switches on that index to return the reading's display name, unit,
 * mode, PID, stable key and value converter. Indices 0 to 29 each have their own values, and in
 * every switch the default branch serves one of them. The converter is chosen once in the
 * constructor and stored, while the other getters compute their strings on each call. Entries 24
 * to 29 share one mode and PID and differ only in name, unit, key and converter.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;

import obd.AtCommandRequest;

/**
 * One instance describes one reading. Together the overrides give the base request class
 * everything it asks for: name, unit, mode, PID, key and converter.
 */
public final class ObdParameterSpec extends AtCommandRequest {
   /**
    * Set once in the constructor from the index and returned unchanged by getConverter. All calls
    * on one instance share the same converter object.
    */
   public final Function1 parser;

   /**
    * Selects the entry in every switch below; valid values are 0 through 29.
    */
   public final int index;

   /**
    * The converter depends only on the index. Indices 0 to 8 get an ObdValueParser and indices 9
    * to 29 get an ObdValueMapper, each with a number worked out from the index.
    */
   public ObdParameterSpec(int index) {
      this.index = index;
      Function1 created;
      switch (index) {
         case 1:
            // Cases 1 to 8 pass index + 21 to ObdValueParser: index 1 gives 22 and index 8 gives
            // 29.
            created = new ObdValueParser(22);
            break;
         case 2:
            created = new ObdValueParser(23);
            break;
         case 3:
            created = new ObdValueParser(24);
            break;
         case 4:
            created = new ObdValueParser(25);
            break;
         case 5:
            created = new ObdValueParser(26);
            break;
         case 6:
            created = new ObdValueParser(27);
            break;
         case 7:
            created = new ObdValueParser(28);
            break;
         case 8:
            created = new ObdValueParser(29);
            break;
         case 9:
            // Cases 9 to 29 pass index - 9 to ObdValueMapper: index 9 gives 0, index 12 gives 3
            // and index 29 gives 20.
            created = new ObdValueMapper(0);
            break;
         case 10:
            created = new ObdValueMapper(1);
            break;
         case 11:
            created = new ObdValueMapper(2);
            break;
         case 12:
            created = new ObdValueMapper(3);
            break;
         case 13:
            created = new ObdValueMapper(4);
            break;
         case 14:
            created = new ObdValueMapper(5);
            break;
         case 15:
            created = new ObdValueMapper(6);
            break;
         case 16:
            created = new ObdValueMapper(7);
            break;
         case 17:
            created = new ObdValueMapper(8);
            break;
         case 18:
            created = new ObdValueMapper(9);
            break;
         case 19:
            created = new ObdValueMapper(10);
            break;
         case 20:
            created = new ObdValueMapper(11);
            break;
         case 21:
            created = new ObdValueMapper(12);
            break;
         case 22:
            created = new ObdValueMapper(13);
            break;
         case 23:
            created = new ObdValueMapper(14);
            break;
         case 24:
            created = new ObdValueMapper(15);
            break;
         case 25:
            created = new ObdValueMapper(16);
            break;
         case 26:
            created = new ObdValueMapper(17);
            break;
         case 27:
            created = new ObdValueMapper(18);
            break;
         case 28:
            created = new ObdValueMapper(19);
            break;
         case 29:
            created = new ObdValueMapper(20);
            break;
         default:
            // The default serves index 0 and follows the same index + 21 rule as cases 1 to 8 (0 +
            // 21 = 21).
            created = new ObdValueParser(21);
      }

      this.parser = created;
   }

   /**
    * The display name for the index. For most entries from 4 to 22, the text in parentheses
    * repeats the mode and PID that getMode and getPid return; for index 4 that is "22 15EE".
    */
   @Override
   public final String getName() {
      String result;
      switch (this.index) {
         case 0:
            result = "Distance since codes cleared";
            break;
         case 1:
            result = "Distance traveled with MIL on";
            break;
         case 2:
            result = "DPF Temperature (Sensor 1)";
            break;
         case 3:
            result = "Engine Run Time";
            break;
         case 4:
            result = "Toyota 12V Battery Voltage (OBDb 22 15EE)";
            break;
         case 5:
            result = "Toyota Ambient Temperature (OBDb 22 1F46)";
            break;
         case 6:
            result = "Toyota Battery Voltage (OBDb 22 1021)";
            break;
         case 7:
            result = "Toyota Coolant Temp Hybrid (OBDb 22 1F05)";
            break;
         case 8:
            result = "Toyota Engine Oil Pressure (OBDb 22 1074)";
            break;
         case 9:
            // Index 9 uses mode 21 with a two-character PID, as its name shows. It is not mode 22
            // like the entries around it.
            result = "Toyota Engine Oil Temperature (OBDb 21 51)";
            break;
         case 10:
            result = "Toyota Fuel Level (OBDb 21 29)";
            break;
         case 11:
            result = "Toyota Fuel Remaining (OBDb 22 1022)";
            break;
         case 12:
            result = "Toyota Gear (OBDb 21 85)";
            break;
         case 13:
            result = "Toyota HV Battery SOC (OBDb 22 1F5B)";
            break;
         case 14:
            result = "Toyota HV Battery Voltage (OBDb 22 1F9A)";
            break;
         case 15:
            result = "Toyota Inverter Coolant Temp (OBDb 22 10B2)";
            break;
         case 16:
            result = "Toyota Motor RPM (OBDb 22 10A1)";
            break;
         case 17:
            result = "Toyota Odometer (OBDb 21 28)";
            break;
         case 18:
            result = "Toyota Odometer Hybrid (OBDb 22 0103)";
            break;
         case 19:
            result = "Toyota Steering Angle (OBDb 21 47)";
            break;
         case 20:
            result = "Toyota ATF Temperature (OBDb 21 82)";
            break;
         case 21:
            result = "Toyota Electric Water Pump RPM (OBDb 22 1043)";
            break;
         case 22:
            result = "Toyota Wheel Speed FR (OBDb 21 03)";
            break;
         case 23:
            // Index 23 has no mode and PID in its name, though getMode and getPid return 22 and
            // 0167 for it.
            result = "Toyota Transmission Oil Temperature";
            break;
         case 24:
            // Indices 24 to 29 use Cyrillic display names.
            result = "УАЗ M17 Температура воздуха";
            break;
         case 25:
            result = "УАЗ M17 Температура ОЖ";
            break;
         case 26:
            result = "УАЗ M17 Длительность впрыска";
            break;
         case 27:
            result = "УАЗ M17 Расход воздуха";
            break;
         case 28:
            result = "УАЗ M17 Обороты двигателя";
            break;
         default:
            // The default serves index 29.
            result = "УАЗ M17 Скорость";
      }

      return result;
   }

   /**
    * Returns the converter stored by the constructor, never a new one.
    */
   @Override
   public final Function1 getConverter() {
      return this.parser;
   }

   /**
    * The unit label for the index. Some entries share a label, such as "km" for indices 0, 1, 17
    * and 18.
    */
   @Override
   public final String getUnit() {
      String result;
      switch (this.index) {
         case 0:
            result = "km";
            break;
         case 1:
            result = "km";
            break;
         case 2:
            result = "°C";
            break;
         case 3:
            result = "min";
            break;
         case 4:
            result = "V";
            break;
         case 5:
            result = "°C";
            break;
         case 6:
            result = "V";
            break;
         case 7:
            result = "°C";
            break;
         case 8:
            result = "kPa";
            break;
         case 9:
            result = "°C";
            break;
         case 10:
            result = "L";
            break;
         case 11:
            result = "L";
            break;
         case 12:
            // Index 12 has an empty unit string, so the value is shown with no unit.
            result = "";
            break;
         case 13:
            result = "%";
            break;
         case 14:
            result = "V";
            break;
         case 15:
            result = "°C";
            break;
         case 16:
            result = "rpm";
            break;
         case 17:
            result = "km";
            break;
         case 18:
            result = "km";
            break;
         case 19:
            result = "°";
            break;
         case 20:
            result = "°C";
            break;
         case 21:
            result = "rpm";
            break;
         case 22:
            result = "km/h";
            break;
         case 23:
            result = "°C";
            break;
         case 24:
            result = "°C";
            break;
         case 25:
            result = "°C";
            break;
         case 26:
            // Indices 26 to 29 use Cyrillic unit labels, unlike the Latin labels of the earlier
            // entries.
            result = "мс";
            break;
         case 27:
            result = "кг/ч";
            break;
         case 28:
            result = "об/мин";
            break;
         default:
            // The default serves index 29.
            result = "км/ч";
      }

      return result;
   }

   /**
    * The request mode as a two-character hex string. Indices 0 to 3 use "01", indices 4 to 23 use
    * "21" or "22", and indices 24 to 29 use "21".
    */
   @Override
   public final String getMode() {
      String result;
      switch (this.index) {
         case 0:
            result = "01";
            break;
         case 1:
            result = "01";
            break;
         case 2:
            result = "01";
            break;
         case 3:
            result = "01";
            break;
         case 4:
            // Every mode "22" entry has a four-character PID in getPid. Every mode "01" or "21"
            // entry has a two-character one.
            result = "22";
            break;
         case 5:
            result = "22";
            break;
         case 6:
            result = "22";
            break;
         case 7:
            result = "22";
            break;
         case 8:
            result = "22";
            break;
         case 9:
            result = "21";
            break;
         case 10:
            result = "21";
            break;
         case 11:
            result = "22";
            break;
         case 12:
            result = "21";
            break;
         case 13:
            result = "22";
            break;
         case 14:
            result = "22";
            break;
         case 15:
            result = "22";
            break;
         case 16:
            result = "22";
            break;
         case 17:
            result = "21";
            break;
         case 18:
            result = "22";
            break;
         case 19:
            result = "21";
            break;
         case 20:
            result = "21";
            break;
         case 21:
            result = "22";
            break;
         case 22:
            result = "21";
            break;
         case 23:
            result = "22";
            break;
         case 24:
            result = "21";
            break;
         case 25:
            result = "21";
            break;
         case 26:
            result = "21";
            break;
         case 27:
            result = "21";
            break;
         case 28:
            result = "21";
            break;
         default:
            // The default serves index 29.
            result = "21";
      }

      return result;
   }

   /**
    * The PID string sent with the mode. Its length follows the mode: four hex characters for mode
    * "22" entries, two for the rest.
    */
   @Override
   public final String getPid() {
      String result;
      switch (this.index) {
         case 0:
            // With mode "01", index 0 gives the pair 01/31.
            result = "31";
            break;
         case 1:
            result = "21";
            break;
         case 2:
            result = "78";
            break;
         case 3:
            result = "1F";
            break;
         case 4:
            result = "15EE";
            break;
         case 5:
            result = "1F46";
            break;
         case 6:
            result = "1021";
            break;
         case 7:
            result = "1F05";
            break;
         case 8:
            result = "1074";
            break;
         case 9:
            result = "51";
            break;
         case 10:
            result = "29";
            break;
         case 11:
            result = "1022";
            break;
         case 12:
            result = "85";
            break;
         case 13:
            result = "1F5B";
            break;
         case 14:
            result = "1F9A";
            break;
         case 15:
            result = "10B2";
            break;
         case 16:
            result = "10A1";
            break;
         case 17:
            result = "28";
            break;
         case 18:
            result = "0103";
            break;
         case 19:
            result = "47";
            break;
         case 20:
            result = "82";
            break;
         case 21:
            result = "1043";
            break;
         case 22:
            result = "03";
            break;
         case 23:
            // Index 23 is the only entry without a name suffix; its pair is 22/0167.
            result = "0167";
            break;
         case 24:
            // Indices 24 to 29 all return "01" with mode "21", so they make the same request and
            // differ only in converter (ObdValueMapper 15 to 20), name, unit and key.
            result = "01";
            break;
         case 25:
            result = "01";
            break;
         case 26:
            result = "01";
            break;
         case 27:
            result = "01";
            break;
         case 28:
            result = "01";
            break;
         default:
            // The default serves index 29.
            result = "01";
      }

      return result;
   }

   /**
    * The stable identifier for the index. All thirty keys are distinct uppercase strings, so a key
    * identifies exactly one entry.
    */
   @Override
   public final String getKey() {
      String result;
      switch (this.index) {
         case 0:
            result = "DISTANCE_CLEARED";
            break;
         case 1:
            result = "DISTANCE_MIL";
            break;
         case 2:
            result = "STD_DPF_TEMP";
            break;
         case 3:
            result = "ENGINE_RUN_TIME";
            break;
         case 4:
            result = "TOYOTA_OBDB_12V";
            break;
         case 5:
            result = "TOYOTA_OBDB_AAT";
            break;
         case 6:
            result = "TOYOTA_OBDB_BAT_V";
            break;
         case 7:
            result = "TOYOTA_OBDB_COOL_T";
            break;
         case 8:
            result = "TOYOTA_OBDB_EOP";
            break;
         case 9:
            result = "TOYOTA_OBDB_EOT";
            break;
         case 10:
            result = "TOYOTA_OBDB_FUEL_LVL";
            break;
         case 11:
            result = "TOYOTA_OBDB_FUEL_REM";
            break;
         case 12:
            result = "TOYOTA_OBDB_GEAR";
            break;
         case 13:
            result = "TOYOTA_OBDB_HV_SOC";
            break;
         case 14:
            result = "TOYOTA_OBDB_HV_V";
            break;
         case 15:
            result = "TOYOTA_OBDB_INVRT_T";
            break;
         case 16:
            result = "TOYOTA_OBDB_MOTOR_RPM";
            break;
         case 17:
            result = "TOYOTA_OBDB_ODO";
            break;
         case 18:
            result = "TOYOTA_OBDB_ODO_HYB";
            break;
         case 19:
            result = "TOYOTA_OBDB_STEER";
            break;
         case 20:
            result = "TOYOTA_OBDB_ATF_T";
            break;
         case 21:
            result = "TOYOTA_OBDB_EWP_RPM";
            break;
         case 22:
            result = "TOYOTA_OBDB_WSP_FR";
            break;
         case 23:
            result = "TOYOTA_TRANS_TEMP";
            break;
         case 24:
            result = "UAZ_M17_IAT";
            break;
         case 25:
            result = "UAZ_M17_ECT";
            break;
         case 26:
            result = "UAZ_M17_INJ";
            break;
         case 27:
            result = "UAZ_M17_MAF";
            break;
         case 28:
            result = "UAZ_M17_RPM";
            break;
         default:
            // The default serves index 29.
            result = "UAZ_M17_SPEED";
      }

      return result;
   }
}
