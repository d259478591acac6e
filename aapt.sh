#!/bin/bash
# Unpacks the AARs' classes into target/classes and makes R (the app's and each library's) and the resource APK with aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r
args=(); pk=(com.handmark.pulltorefresh.library)
[ -d $T/apklib/pulltorefresh ] || (mkdir -p $T/apklib/pulltorefresh && cd $T/apklib/pulltorefresh && unzip -q -o ../library.apklib)
for a in $T/aar/*.aar; do d=$T/aar/$(basename $a .aar); [ -d $d ] || (mkdir -p $d && cd $d && unzip -q -o ../$(basename $a)); done
for d in $T/aar/*/; do d=${d%/}
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then args+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $([ -d src/main/assets ] && echo -A src/main/assets) "${args[@]}" -S $T/apklib/pulltorefresh/res \
  --extra-packages $(IFS=:; echo "${pk[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lannetix.lannetix
P
