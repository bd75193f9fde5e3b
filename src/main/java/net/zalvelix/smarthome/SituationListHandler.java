/*
 * Turns device replies into screen updates for the situation list activity. Each message carries
 * its payload as bytes under the "data" bundle key, decoded with the platform default charset.
 * Code 4116 replaces situationItems with the "&&"-separated items and rebinds the adapter. Code
 * 4118 reports the progress of a started situation by rewriting or dismissing the situationDialog
 * that StartSituationClickListener created, so that dialog must exist before progress replies
 * arrive. Other codes are ignored.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SituationListHandler extends Handler {
	
	final ActSmartHomeSituationList act;
	
	SituationListHandler(ActSmartHomeSituationList act){
		super();
		this.act = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//get the bundle from message
		String strResult;
		byte[] byteMessage = null;
		Bundle bundle = msg.getData();
		if(bundle != null){
			byteMessage = bundle.getByteArray("data");
		}			
		
		strResult = new String(byteMessage);
		
		System.out.println("***** LiveView, handler, msg.what="+msg.what);
		
		String[] arrStrings;
        
		switch (msg.what) {
		case 4116: // situation list
			Log.v("test", strResult);
			// Trimming drops surrounding whitespace, and pieces left empty by doubled separators
			// are skipped below, so "3##Home&&&&5##Away" yields two items. An empty payload splits
			// into one empty piece, so the list is cleared and stays empty.
			arrStrings = strResult.trim().split("&&");
			if(arrStrings.length > 0)
			{
				act.situationItems.clear();
				for(int i=0; i<arrStrings.length;i++)
				{						
					Log.v("situation", arrStrings[i]);
					if(arrStrings[i].length() > 0)
						act.situationItems.add(arrStrings[i]);
				}
				// Setting the adapter again and notifying makes the grid redraw with the new
				// items.
				act.situationGrid.setAdapter(act.situationAdapter);
				act.situationAdapter.notifyDataSetChanged();
			}				
			break;
		case 4118: // progress of a running situation
			// The literal "finish", in any letter case, ends the run by closing the dialog.
			if(strResult.equalsIgnoreCase("finish"))
			{
				act.situationDialog.dismiss();							
			}
			else
			{
				String strSituTip = "";
				// Progress lines are "##"-separated: field 0 names the kind of device, and later
				// fields give its action and arguments. Each branch requires the fields it reads
				// to be present.
				String[] situation_info = strResult.split("##");
				//==== analyze situation info 
				if(situation_info.length > 0)
				{
					if(situation_info[0].equalsIgnoreCase("sw")) //switch
					{
						boolean zone_mode = false;
						// A leading "^" marks zone mode and is stripped for display. For example,
						// "sw##^Hall##on" shows the switch title, "[ Hall ] " and the on text,
						// while a state other than on or off is shown as received.
						zone_mode = (situation_info[1].indexOf("^") == 0)?true:false;
						String strSwitchInfo = act.getString(R.string.func_sw)
												+ "\n[ "+((!zone_mode)?situation_info[1].trim():situation_info[1].trim().replace("^", ""))+" ] ";
						if(situation_info[2].equalsIgnoreCase("on") || situation_info[2].equalsIgnoreCase("off"))
						{
							strSwitchInfo += (((situation_info[2].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off)));								
						}
						else
						{
							strSwitchInfo += situation_info[2];
						}		
						strSituTip = strSwitchInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("zs"))
					{
						String strSwitchInfo = act.getString(R.string.func_zsw)
												+ "\n[ "+situation_info[1]+" ] ";
						// Any state other than "on" shows the off text here.
						strSwitchInfo += (((situation_info[2].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off)));						
						strSituTip = strSwitchInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("cu")) //curtain
					{
						String strCurtainInfo = act.getString(R.string.func_curtain)
												+ "\n[ "+situation_info[1]+" ] ";
						if(situation_info[2].equalsIgnoreCase("on") || situation_info[2].equalsIgnoreCase("off"))
						{
							strCurtainInfo += ((situation_info[2].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
							// Field 3 gives the run time: "0" shows the "all" text, and any other
							// value is parsed as an integer. For example, "cu##Bedroom##on##12"
							// shows "[ Bedroom ] ", the on text, then 12 before the seconds unit.
							// States other than on or off show the stop text.
							strCurtainInfo += " " + ((situation_info[3].equalsIgnoreCase("0"))?act.getString(R.string.txt_all):Integer.valueOf(situation_info[3]))+act.getString(R.string.txt_second);
						}
						else
						{
							strCurtainInfo += act.getString(R.string.txt_stop);
						}							 
						
						strSituTip = strCurtainInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("ac")) //ac
					{
						String strACInfo = act.getString(R.string.func_ac)+"\n";
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strACInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}
						else if(situation_info[1].equalsIgnoreCase("wait"))
						{
							// "wait" shows the seconds field as received. "func" and "temp" use
							// field 2 as an index into the ac_func and ac_temp string arrays, so
							// "ac##temp##3" picks the fourth entry of ac_temp. An unmatched action
							// leaves only the title line.
							strACInfo += act.getString(R.string.txt_wait)+ " " +situation_info[2]+" " + act.getString(R.string.txt_second);
						}
						else if(situation_info[1].equalsIgnoreCase("func"))
						{
							String[] arrFunc = act.getResources().getStringArray(R.array.ac_func);
							strACInfo += act.getString(R.string.btn_start)+" " + arrFunc[Integer.valueOf(situation_info[2])];								
						}
						else if(situation_info[1].equalsIgnoreCase("temp"))
						{
							String[] arrTemp = act.getResources().getStringArray(R.array.ac_temp);
							strACInfo += (act.getString(R.string.func_setting)+" "+arrTemp[Integer.valueOf(situation_info[2])]+" "+act.getString(R.string.txt_degree));
						}
						strSituTip = strACInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("tv")) //tv
					{
						String strTVInfo = act.getString(R.string.func_tv)+"\n";
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strTVInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}
						else if(situation_info[1].equalsIgnoreCase("wait"))
						{
							strTVInfo += act.getString(R.string.txt_wait)+ " " +situation_info[2]+ " " + act.getString(R.string.txt_second);
						}
						else if(situation_info[1].equalsIgnoreCase("chan"))
						{
							// The channel is shown exactly as received.
							strTVInfo += act.getString(R.string.txt_channel)+" " + situation_info[2];								
						}
						strSituTip = strTVInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("st")) //stb
					{
						String strSTBInfo = act.getString(R.string.func_stb)+"\n";
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strSTBInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}
						else if(situation_info[1].equalsIgnoreCase("wait"))
						{
							strSTBInfo += act.getString(R.string.txt_wait)+ " " +situation_info[2]+" " + act.getString(R.string.txt_second);
						}
						else if(situation_info[1].equalsIgnoreCase("chan"))
						{
							strSTBInfo += act.getString(R.string.txt_channel)+" " + situation_info[2];								
						}
						strSituTip = strSTBInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("dv")) //dvd
					{
						String strDVDInfo = act.getString(R.string.func_dvd)+"\n";
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strDVDInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}
						else if(situation_info[1].equalsIgnoreCase("wait"))
						{
							strDVDInfo += act.getString(R.string.txt_wait)+ " " +situation_info[2]+" " + act.getString(R.string.txt_second);
						}
						else if(situation_info[1].equalsIgnoreCase("play"))
						{
							// "play" appends fixed English text instead of a string resource.
							strDVDInfo += "Play Now.";								
						}
						strSituTip = strDVDInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("sp")) //speaker
					{
						String strSPInfo = act.getString(R.string.func_speaker)+"\n";
						// Only on and off add text; any other speaker action leaves just the title
						// line.
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strSPInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}					
						strSituTip = strSPInfo;
					}
					else if(situation_info[0].equalsIgnoreCase("pr")) //projector
					{
						String strProjInfo = act.getString(R.string.func_projector)+"\n";
						if(situation_info[1].equalsIgnoreCase("on") || situation_info[1].equalsIgnoreCase("off"))
						{
							strProjInfo += ((situation_info[1].equalsIgnoreCase("on"))?act.getString(R.string.txt_on):act.getString(R.string.txt_off));
						}
						else if(situation_info[1].equalsIgnoreCase("wait"))
						{
							strProjInfo += act.getString(R.string.txt_wait)+ " " +situation_info[2]+" " + act.getString(R.string.txt_second);
						}
						else if(situation_info[1].equalsIgnoreCase("func"))
						{
							String[] arrFunc = act.getResources().getStringArray(R.array.proj_func);
							// Uses the same index lookup as the air conditioner branch, but into
							// proj_func.
							strProjInfo += act.getString(R.string.btn_start)+" " + arrFunc[Integer.valueOf(situation_info[2])];								
						}
						strSituTip = strProjInfo;
					}
				}
				else
				{
					// Reached only when the payload holds nothing but separators, e.g. "##",
					// because split drops trailing empty fields; the raw text is then shown.
					strSituTip = strResult;
				}
				// An unknown device kind leaves the tip empty, which clears the dialog message.
				act.situationDialog.setMessage(strSituTip);								
			}
			break;
		default:
			break;
		}
	}

}
