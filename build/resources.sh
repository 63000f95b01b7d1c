#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the AAR dependencies on the class path,
# makes R classes and the resources apk with aapt, and writes Robolectric's test config.
# Argument: the framework-res.apk that aapt compiles against.
set -euo pipefail
framework=$1
target=target
mkdir -p $target/aars $target/classes $target/test-classes/com/android/tools $target/generated-sources/r

# unzip_aar AAR CLASSES_DIR: extracts the AAR once, then its classes (first on the path wins)
unzip_aar() {
  # named by group tail, artifact and version: two AARs may share a file name (e.g. runtime-1.1.1)
  local aar=$1 out=$2 dir=$target/aars/$(echo "$1" | awk -F/ '{print $(NF-3) "." $(NF-2) "-" $(NF-1)}')
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -n "$jar" -x 'META-INF/*' -d "$out"
  done
  echo "$dir"
}

res=(-S src/main/res)
packages=com.garmelor.basecore
IFS=: read -r -a aars < <(cat $target/aars.txt; echo)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unzip_aar "$aar" $target/classes)
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$package" in androidx.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  [ -s "$dir/R.txt" ] && packages=$packages:$package
done
IFS=: read -r -a aars < <(cat $target/test-aars.txt; echo)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] && unzip_aar "$aar" $target/test-classes >/dev/null
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$packages" -J $target/generated-sources/r -F $target/resources.ap_ >/dev/null
# the first commit writes com.garmelor.customer.Manifest (JPUSH_MESSAGE) itself
rm -f $target/generated-sources/r/com/garmelor/customer/Manifest.java

here=$(pwd)
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$target/resources.ap_
android_custom_package=com.garmelor.customer
PROPS
