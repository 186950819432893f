#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, exec-maven-plugin), after the AARs were copied to target/aars.
# Maven puts no AAR on a class path: this unpacks each AAR's classes.jar and libs/*.jar into target/classes
# (the test-scoped ones into target/test-classes), then compiles src/main/res with the AARs' resources through
# Debian's aapt into R (target/generated-sources/r) and the resources apk that Robolectric reads.
# Usage: build/prepare.sh <app package>
set -euo pipefail
pkg=$1
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
# Packages of the project's own code that import an R of their own (aapt writes a copy of R in each)
own_packages=(asia.liquidinc.ekyc com.swmansion.reanimated)

unpack() { # $1 = folder of AARs, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    local x=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"
      unzip -qq -o "$aar" -d "$x" -x 'jni/*' 'prefab/*' 2> >(grep -v 'excluded filename not matched' >&2)
    fi
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
    done
    echo "$x"
  done
}

unpack "$t/aars/test" "$t/test-classes" > /dev/null
mapfile -t main_aars < <(unpack "$t/aars/main" "$t/classes")

# Library resources: aapt 10 reads neither aapt2's short <id name=".."/> nor core's API 31 attribute android:lStar
res_args=(-S src/main/res)
extra=("${own_packages[@]}")
rm -rf "$t/aar-res"
for x in "${main_aars[@]}"; do
  if [ -d "$x/res" ]; then
    r=$t/aar-res/$(basename "$x")
    mkdir -p "$r"; cp -r "$x/res/." "$r/"
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "$r")
  fi
  if [ -s "$x/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -0 tflite -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
