#!/bin/bash
# The start: runs the stand-in rates server from stubs/, then lets Robolectric start the app as Android
# would (src/test/java/com/renrenor/simpleapp/AppStart.kt) and print its first screen.
cd "$(dirname "$0")/.."
java stubs/ratesserver/RatesServer.java 8089 & server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
