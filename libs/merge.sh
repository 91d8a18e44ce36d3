#!/bin/bash
# Merges the AARs' classes into this module's jar and makes R and resources.ap_ with Debian's aapt.
# $1: file with the AAR paths (':'-joined), written by dependency:build-classpath.
set -e
cd "$(dirname "$0")"
T=target; ROOT=..
rm -rf $T/classes $T/stage $T/gen && mkdir -p $T/classes $T/stage/app $T/gen $T/test-config/com/android/tools
n=0; pkgs=(); resdirs=()
for aar in $(tr ':' ' ' < "$1"); do
  n=$((n+1)); d=$T/stage/aar$n; mkdir -p $d
  # uCrop uses the old support library (android.support.*): rewritten to AndroidX first.
  case "$aar" in */ucrop-*.aar) java -cp "$(cat $T/jetifier-cp.txt)" Jetify.java "$aar" $d.aar; aar=$PWD/$d.aar;; esac
  (cd $d && unzip -qo "$aar" classes.jar 'libs/*' AndroidManifest.xml R.txt 'res/*' 2>/dev/null || true)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "$OLDPWD/$j" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? = 11 ]) && (cd $T/classes && unzip -qo "$OLDPWD/$j" 'META-INF/*.kotlin_module' 2>/dev/null || true); done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -s $d/R.txt ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d $d/res ]; then rm -rf $d/res/*-v3[0-9]*; resdirs+=("$d/res"); fi
done
# The app's own res, staged: aapt 1 has no navigation type.
cp -r $ROOT/src/main/res $T/stage/app/res
if [ -d $T/stage/app/res/navigation ]; then mkdir -p $T/stage/app/res/xml; mv $T/stage/app/res/navigation/* $T/stage/app/res/xml/; rmdir $T/stage/app/res/navigation; fi
grep -rl '@navigation/' $T/stage/app/res | xargs -r sed -i 's/@navigation\//@xml\//g'
# aapt 1 (API 29) quirks, on the staged copies only.
python3 stage.py $T/stage "${resdirs[@]}" $T/stage/app/res
extra=$(IFS=:; echo "${pkgs[*]}"):com.bn.easypicker
S=(-S $T/stage/app/res); for r in "${resdirs[@]}"; do S+=(-S $r); done
aapt package -f -m --auto-add-overlay -M $ROOT/src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/gen -F $T/resources.ap_
# The navigation graphs keep their ids under R.navigation.
python3 stage.py --nav $T/gen/us/renlavex/stranger/R.java
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$(realpath $ROOT/src/main/AndroidManifest.xml)
android_resource_apk=$(realpath $T/resources.ap_)
android_custom_package=us.renlavex.stranger
P
