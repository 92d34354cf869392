#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (their classes onto the class paths, their res/ and assets/ for aapt), then runs Debian's aapt,
# which writes R (the app's and the libraries') and the resource package that Robolectric loads.
set -e
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=()
assets=(-A src/main/assets)
pkgs=()
for a in $T/aars/*.aar $T/test-aars/*.aar; do
    name=$(basename "$a" .aar)
    out=$T/classes
    if [[ $a == $T/test-aars/* ]]; then
        [ -f $T/aars/$name.aar ] && continue
        out=$T/test-classes
    fi
    d=$T/aar-x/$name
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' > /dev/null
    done
    [ $out = $T/test-classes ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 wants <item type="id" name="x"/> where some AARs write <id name="x"/>
        find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" "${assets[@]}" \
    -J $T/generated-sources/r ${extra:+--extra-packages $extra} -F $T/resources.ap_
