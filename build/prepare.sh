#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs Maven copied to target/aars, makes R with
# aapt from the app's and the libraries' resources, puts the AAR classes into target/classes,
# and links the sources to compile into target/src beside R: src/main/java and stubs/, less the files
# and folders named in build/pending.txt (argument "all": the pending list too).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src
mkdir -p $T/aar $T/classes $T/src $T/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    touch "$dir"
  fi
  # androidx AARs (WorkManager's) bring classes only: their resources clash with the support library's
  case $name in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/src -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$FRAMEWORK" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pribelio.kruso
PROPS

# the sources to compile, as links beside R
if [ "${1:-list}" = all ]; then skip=/dev/null; else skip=build/pending.txt; fi
for root in src/main/java stubs; do
  if [ -d $root ]; then find $root -type f \( -name "*.java" -o -name "*.kt" \); fi
done | awk 'FILENAME == ARGV[1] { sub(/[ \t]*#.*/, ""); if ($0 != "") skip[$0]; next }
  { for (s in skip) if ($0 == s || (s ~ /\/$/ && index($0, s) == 1)) next; print }' "$skip" - |
while read -r path; do
  rel=${path#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$T/src/$(dirname "$rel")"; ln -s "$PWD/$path" "$T/src/$rel"
done
