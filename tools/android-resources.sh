#!/usr/bin/env bash
# Build step run by Maven in generate-sources (no Android SDK here):
# puts each AAR's classes on the class paths, compiles the app's and the libraries' resources with
# Debian's aapt into R classes and a resource APK, and tells Robolectric where they are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
aars=$out/aars
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"

# Unpacks an AAR once; its classes go to the given class folder.
unpack() { # aar-file classes-dir
  local dir=${1%.aar}
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
    # Android 10's aapt reads neither <id name=…/> nor the newer android:lStar attribute.
    if [ -d "$dir/res" ]; then
      grep -rl --include='*.xml' -e '<id name=' -e 'android:lStar' "$dir/res" | while read -r f; do
        sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
               -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
               -e 's|android:lStar|android_lStar|g' "$f"
      done || true
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -n "$jar" -d "$2"
  done
  return 0
}

res_args=(); packages=()
for aar in "$aars"/main/*.aar; do
  unpack "$aar" "$out/classes"
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$aars"/test/*.aar; do
  [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/aapt" --extra-packages "$extra" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=dravalio.draw.pixel.monsters
PROPS
