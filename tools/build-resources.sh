#!/bin/bash
# Unpacks the aars onto the classpath and compiles and links the resources with Debian's aapt2,
# keeping the ids of the committed R classes. Run by Maven in generate-sources.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/res-zips $T/generated-sources/r $T/fw
mkdir -p $T/aar $T/res-zips $T/generated-sources/r $T/classes $T/fw/res/values $T/test-classes/com/android/tools

# android:attr/lStar, which API 29's framework lacks and androidx.core 1.9 names
cat > $T/fw/AndroidManifest.xml <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > $T/fw/res/values/attrs.xml <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064b"/></resources>
XML
aapt package -f -x -M $T/fw/AndroidManifest.xml -S $T/fw/res -F $T/fw/fw.apk

PKGS=""
ZIPS=""
for f in $T/aars/*.aar; do
	n=$(basename "$f" .aar)
	unzip -qo "$f" -d $T/aar/$n
	[ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes
	if [ -d $T/aar/$n/res ] && [ -n "$(ls -A $T/aar/$n/res)" ]; then
		aapt2 compile --dir $T/aar/$n/res -o $T/res-zips/$n.zip
		ZIPS="$ZIPS -R $T/res-zips/$n.zip"
	fi
	p=$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2)
	# packages whose R is committed keep it
	[ -f src/main/java/${p//.//}/R.java ] || PKGS="$PKGS $p"
done
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip

# every committed R field keeps its id
find src/main/java -name R.java | xargs awk '/static final class/{t=$5} /public static int/{sub(";","",$6); printf "com.SolriLor:%s/%s = 0x%x\n", t, $4, $6}' | sort -u > $T/stable-ids.txt

PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u)
FIRST=$(echo "$PKGS" | head -1)
EXTRA=$(echo "$PKGS" | tail -n +2 | paste -sd: -)
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt2 link -I $FW -I $T/fw/fw.apk --manifest src/main/AndroidManifest.xml $ZIPS -R $T/res-zips/app.zip \
	--auto-add-overlay --stable-ids $T/stable-ids.txt $ASSETS \
	--java $T/generated-sources/r --custom-package $FIRST --extra-packages $EXTRA -o $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.SolriLor
PROPS
