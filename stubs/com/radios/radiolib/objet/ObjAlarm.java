// Stand-in for the radio library's alarm object.
package com.radios.radiolib.objet;

public class ObjAlarm {
    public int hour;
    public int minute;
    public boolean active;
    public UneRadio radio = new UneRadio();
}
