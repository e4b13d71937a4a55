/*
 * Describes one fixed request, mode "21" with pid "80", whose answer is converted by
 * PeugeotResponseParser(7), the parser argument that OpelPeugeotPidTable never builds.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

  // Initialization request for the Peugeot 407 AL4 gearbox.
  public final class Peugeot407InitPid extends AtCommandRequest
  {
    public final PeugeotResponseParser pid;

    public Peugeot407InitPid()
    {
      // Built once per instance; getConverter returns this same object on every call.
      pid = new PeugeotResponseParser(7);
    }
    
    @Override
    public final String getUnit()
      {
        return "";
      }

    @Override
    public final Function1 getConverter() 
      {
        return (pid);
      }
      
    @Override
    public final String getMode()
      {
        return "21";
      }  
      
    @Override
    public final String getName()
      {
        return "Peugeot 407 AL4 Initialization";
      }   
      
    @Override
    public final String getPid()
      {
        return "80";
      }   
      
    @Override
    public final String getKey()
      {
        return "PEUGEOT_407_AL4_80";
      }   
      
  }
