#!/usr/bin/env bash
# The start (README): builds, then runs the phone (stubs/phone) with the app on it. The phone reads
# its commands from standard input, which Maven's exec plugin would read away, so java runs it here.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/phone-classpath.txt </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -classpath "target/test-classes:target/classes:$(cat target/phone-classpath.txt)" phone.Phone
