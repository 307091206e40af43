# Unpacks the AARs and makes R and target/app.ap_ with Debian's aapt.
cd target
mkdir -p x gen
for a in dependency/*.aar; do unzip -qo $a -d x/${a#*/} && unzip -qo x/${a#*/}/classes.jar -d classes; done
# aapt v1 takes ids as <item type="id">
sed -i 's/<id name=/<item type="id" name=/' x/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' x/*/res) -J gen -F app.ap_ \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' x/*/AndroidManifest.xml | paste -sd:) &&
javac -nowarn -d classes $(find gen -name R.java)
