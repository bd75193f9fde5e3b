/*
 * Forwards TV, AC and DVD IR lookups to native functions in the library ircode_v6_72. Each public
 * getter passes its arguments unchanged to one jni_ method and returns that method's int.
 * loadNativeLibrary must run before any getter, because calling a native method before its library
 * is loaded throws UnsatisfiedLinkError.
 */
package com.dorretec.util;

public class IRCode {

	
	public int getTvIrCount( int brandId ){
		return jni_get_tv_ir_count( brandId );
	};

	public int getTvIrCode( int brandId ,  int index ){	
		return jni_get_tv_ir_code(  brandId ,  index );
	};


	public int getTvBrandId( String brandName ){
		return jni_get_tv_ir_brand_id(  brandName );
	};

	/**
	 * System.loadLibrary ignores repeat calls with the same library name, so calling this twice is
	 * harmless.
	 */
	public void loadNativeLibrary(){
		System.loadLibrary("ircode_v6_72");
	}


	public native int jni_get_tv_ir_count( int param0 );

	public native int jni_get_tv_ir_code( int param0 ,  int param1 );


	public native int jni_get_tv_ir_brand_id( String param0 );

	public int getAcIrCount( int brandId ){
		return jni_get_ac_ir_count( brandId );
	};


	public int getDvdIrCode( int brandId ,  int index ){	
		return jni_get_dvd_ir_code(  brandId ,  index );
	};
	

	public int getAcBrandId( String brandName ){
		return jni_get_ac_ir_brand_id( brandName );
	};


	public native int jni_get_ac_ir_count( int param0 );


	public native int jni_get_ac_ir_brand_id( String param0 );


	public native int jni_get_dvd_ir_count( int param0 );


	public native int jni_get_dvd_ir_brand_id( String param0 );

	public native int jni_get_dvd_ir_code( int param0 ,  int param1 );

	public int getDvdIrCount( int brandId ){
		return jni_get_dvd_ir_count( brandId );
	};

	public int getDvdBrandId( String brandName ){
		return jni_get_dvd_ir_brand_id(  brandName );
	};


}
