/*
 * Stand-in of the IR code library libircode_v6_72 (not the vendor's library): the JNI functions
 * that com.dorretec.util.IRCode declares, over a small built-in table of brands and code sets.
 *
 * What the app expects from it (IPCSettingRemoteCtrl, IPCSettingRemoteCtrlAdd/Edit and
 * RemoteCtrlAddClickListener/RemoteCtrlEditClickListener):
 *   - jni_get_<type>_ir_brand_id(name): the brand's id, kept in the remote's period field. Ids run
 *     from 1 in the order of the table below (the order of the app's BRAND_<TYPE>_EXTRA_LIST);
 *     0 means an unknown brand (the remote list shows "unknown brand" for period 0).
 *   - jni_get_<type>_ir_count(brandId): how many candidate code sets the brand has; the add and
 *     edit screens step through them ("1/N"). 0 for an unknown brand.
 *   - jni_get_<type>_ir_code(brandId, index): the library number of the index-th candidate code
 *     set of the brand, sent to the hub with command 150; -1 when brand or index is out of range.
 *
 * The rule, the same on every call: a brand with id b of appliance type t (0 TV, 1 AC, 2 DVD)
 * has 4 + (3 * b + t) % 5 code sets (4 to 8), and its i-th code set is numbered
 * base(t) + 10 * b + i, with base 1000 for TV, 2000 for DVD and 3000 for AC.
 *
 * Build (position independent, JNI headers of the JDK):
 *   gcc -shared -fPIC -O2 -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       -o libircode_v6_72.so stubs/native/ircode.c
 */
#include <jni.h>
#include <ctype.h>
#include <string.h>
#include <strings.h>

#define TYPE_TV  0
#define TYPE_AC  1
#define TYPE_DVD 2

static const char *const TV_BRANDS[] = {
	"Samsung", "LG", "Sony", "Panasonic", "Philips", "Sharp", "Toshiba", "Hitachi", "TCL",
	"Hisense", "Skyworth", "Changhong", "Konka", "Haier", "Vizio", "JVC", "Sanyo", "Mitsubishi",
	"Pioneer", "Grundig", "Thomson", "Loewe", "Funai", "Insignia", "Xiaomi", "Akai", "Daewoo",
	"Medion"
};

static const char *const AC_BRANDS[] = {
	"Daikin", "Mitsubishi Electric", "Gree", "Midea", "Haier", "LG", "Samsung", "Panasonic",
	"Fujitsu", "Toshiba", "Hitachi", "Sharp", "Carrier", "Trane", "Lennox", "York", "Hisense",
	"TCL", "Chigo", "AUX", "Kelon", "Whirlpool", "Electrolux", "Sanyo", "Chunlan"
};

static const char *const DVD_BRANDS[] = {
	"Sony", "Panasonic", "Samsung", "LG", "Philips", "Pioneer", "Toshiba", "JVC", "Denon",
	"Onkyo", "Yamaha", "Sharp", "Hitachi", "Sanyo", "Marantz", "Harman Kardon", "Apex", "Funai",
	"Magnavox", "Shinco", "Malata", "Cambridge Audio"
};

#define COUNT_OF(a) ((int) (sizeof(a) / sizeof((a)[0])))

static int brand_total(int type)
{
	switch (type) {
	case TYPE_TV:
		return COUNT_OF(TV_BRANDS);
	case TYPE_AC:
		return COUNT_OF(AC_BRANDS);
	case TYPE_DVD:
		return COUNT_OF(DVD_BRANDS);
	}
	return 0;
}

static const char *brand_name(int type, int i)
{
	switch (type) {
	case TYPE_TV:
		return TV_BRANDS[i];
	case TYPE_AC:
		return AC_BRANDS[i];
	case TYPE_DVD:
		return DVD_BRANDS[i];
	}
	return "";
}

static int code_base(int type)
{
	switch (type) {
	case TYPE_TV:
		return 1000;
	case TYPE_DVD:
		return 2000;
	}
	return 3000;
}

/* Compares a brand name with the table entry, ignoring case and surrounding blanks. */
static int same_brand(const char *name, const char *entry)
{
	size_t len;

	while (*name != '\0' && isspace((unsigned char) *name))
		name++;
	len = strlen(name);
	while (len > 0 && isspace((unsigned char) name[len - 1]))
		len--;
	return len == strlen(entry) && strncasecmp(name, entry, len) == 0;
}

static jint brand_id(JNIEnv *env, jstring jname, int type)
{
	const char *name;
	jint id = 0;
	int i;

	if (jname == NULL)
		return 0;
	name = (*env)->GetStringUTFChars(env, jname, NULL);
	if (name == NULL)
		return 0;
	for (i = 0; i < brand_total(type); i++) {
		if (same_brand(name, brand_name(type, i))) {
			id = i + 1;
			break;
		}
	}
	(*env)->ReleaseStringUTFChars(env, jname, name);
	return id;
}

static jint code_count(int type, jint brand)
{
	if (brand < 1 || brand > brand_total(type))
		return 0;
	return 4 + (3 * brand + type) % 5;
}

static jint code_number(int type, jint brand, jint index)
{
	if (index < 0 || index >= code_count(type, brand))
		return -1;
	return code_base(type) + 10 * brand + index;
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1tv_1ir_1count(JNIEnv *env, jobject self, jint brand)
{
	return code_count(TYPE_TV, brand);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1tv_1ir_1code(JNIEnv *env, jobject self, jint brand,
		jint index)
{
	return code_number(TYPE_TV, brand, index);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1tv_1ir_1brand_1id(JNIEnv *env, jobject self, jstring name)
{
	return brand_id(env, name, TYPE_TV);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1ac_1ir_1count(JNIEnv *env, jobject self, jint brand)
{
	return code_count(TYPE_AC, brand);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1ac_1ir_1brand_1id(JNIEnv *env, jobject self, jstring name)
{
	return brand_id(env, name, TYPE_AC);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1dvd_1ir_1count(JNIEnv *env, jobject self, jint brand)
{
	return code_count(TYPE_DVD, brand);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1dvd_1ir_1brand_1id(JNIEnv *env, jobject self, jstring name)
{
	return brand_id(env, name, TYPE_DVD);
}

JNIEXPORT jint JNICALL
Java_com_dorretec_util_IRCode_jni_1get_1dvd_1ir_1code(JNIEnv *env, jobject self, jint brand,
		jint index)
{
	return code_number(TYPE_DVD, brand, index);
}
