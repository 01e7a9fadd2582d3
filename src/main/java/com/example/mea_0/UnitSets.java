/*
 * Holds state shared between screens: the chosen unit, 0 for millimetres and 1 for inches, and the
 * last captured bitmap. getInstance creates the object on first use and returns that same object
 * on every later call.
 */
package com.example.mea_0;

import android.app.Application;
import android.graphics.Bitmap;

public class UnitSets extends Application {

	private int unit;
	private Bitmap bitmap; 
	
	private  UnitSets(){
		unit = 0;
	}
	
	private static UnitSets instance;
	
	public static UnitSets getInstance() {
		if (instance == null)
			instance = new UnitSets();
		return instance;
	}
	
	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	//单位设置
	public int getUnit(){
		return unit;
	}
	
	public void setUnit(int unit){
		this.unit = unit;
	}
	
	public String getUnitStr(){
		return unit == 0 ? "mm" : "in";
	}
	
}
